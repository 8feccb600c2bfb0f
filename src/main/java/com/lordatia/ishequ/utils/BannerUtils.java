/*
 * A process-wide registry of banner callbacks. The lazily created singleton hands out one shared
 * list, and add, remove and getList all operate on that list. AdvertUtils registers a callback
 * here for each multi-image banner.
 */
package com.lordatia.ishequ.utils;

import java.util.ArrayList;
import java.util.List;

public class BannerUtils {
    private BannerUtils() {
        list = new ArrayList<>();
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * instance.
     */
    private static volatile BannerUtils instance;
    private static List<Callback> list;

    public static BannerUtils getInstance() {
        if (instance == null) {
            synchronized (BannerUtils.class) {
                if (instance == null) {
                    instance = new BannerUtils();
                }
            }
        }
        return instance;
    }

    public void add(Callback callback) {
        list.add(callback);
    }

    public void remove(Callback callback) {
        list.remove(callback);
    }

    public List<Callback> getList(){
        return list;
    }

    public interface Callback {
        void start();
    }
}
