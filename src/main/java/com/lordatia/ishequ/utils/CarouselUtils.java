/*
 * Advances a ViewPager automatically while it holds more than one image. A single-thread scheduled
 * executor computes the next index every 5 seconds and posts a message, and the handler then sets
 * the pager to that index. An attach-state listener stops the executor and drops pending messages
 * on detach, and starts a new executor on reattach. currentItem is written on the executor thread
 * and read in the handler.
 */
package com.lordatia.ishequ.utils;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 轮播图
 */
public class CarouselUtils {
    private int currentItem = 0;
    private ViewPager viewPager;
    private List<ImageView> list;
    private ScheduledExecutorService scheduledExecutorService;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }

    };

    public CarouselUtils(ViewPager viewPager, List<ImageView> list) {
        this.viewPager = viewPager;
        this.list = list;
        // With zero or one image, no timer and no attach listener are created.
        if (list.size() > 1) {
            startAd();
            viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // shutdownNow leaves the old executor unusable, so reattaching builds a fresh
                    // one through startAd only in that case.
                    if (scheduledExecutorService.isShutdown()) {
                        startAd();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    scheduledExecutorService.shutdownNow();
                    handler.removeCallbacksAndMessages(null);
                }
            });
        }
    }

    private void startAd() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes 5 seconds after start, and each later one follows 5 seconds
        // after the previous.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5,
                TimeUnit.SECONDS);

    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Uses its own counter instead of the pager's current item, so a manual swipe does
                // not change where the next tick goes. With 4 images, index 3 wraps to 0.
                currentItem = (currentItem + 1) % list.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

}
