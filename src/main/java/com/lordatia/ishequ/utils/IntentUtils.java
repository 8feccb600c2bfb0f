package com.lordatia.ishequ.utils;

import android.content.Context;
import android.content.Intent;

import com.lordatia.ishequ.WebActivity;

/**
 * Starts screens: an activity (optionally with an "id" extra) or the in-app web page.
 */
public class IntentUtils {

    public static void toActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void toActivity(Context context, Class<?> cls, String id) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Opens url in WebActivity.
     */
    public static void toWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens url in WebActivity, which sends referer as the page's Referer header (WeChat H5 pay requires it).
     */
    public static void toWeb(Context context, String url, String referer) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }
}
