package com.lordatia.dangjian;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application of the party-building module: the Volley queue and the logged-in member's id.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private RequestQueue queue;
    private String dangId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public RequestQueue getQueue() {
        if (queue == null)
            queue = Volley.newRequestQueue(this);
        return queue;
    }

    public String getDangId() {
        return dangId;
    }

    public void setDangId(String dangId) {
        this.dangId = dangId;
    }
}
