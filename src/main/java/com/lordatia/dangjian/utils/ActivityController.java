/*
 * Keeps one process-wide list of activities, created lazily by the JVM through the nested Holder
 * class, so screens can register and unregister themselves and every registered activity can be
 * finished at once. The list is a plain ArrayList with no locking.
 */
package com.lordatia.dangjian.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/*
* 管理所有活动的控制器
* */
public class ActivityController {

    private List<Activity> list = new ArrayList<Activity>();

    /*
    * Holder模式 单例模式中实现线程安全的一种方式
    * */
    private static class Holder{
        private static final ActivityController instance = new ActivityController();
    }

    private ActivityController(){

    }

    public static ActivityController getInstance(){
        return Holder.instance;
    }

    public void add(Activity activity){
        list.add(activity);
    }

    public void remove(Activity activity){
        list.remove(activity);
    }

    public void clear(){
        list.clear();
    }

    public void removeAll(){
        // Only calls finish on each entry; the activities stay in the list until remove or clear
        // is called.
        for (Activity ac : list){
            ac.finish();
        }
    }

}
