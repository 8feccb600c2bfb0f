package com.lordatia.dangjian;

import android.app.Application;

import com.android.volley.Request;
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

    /**
     * Cancels the requests of queue whose url starts with prefix. A cancelled request delivers
     * neither its reply nor its error, so a list that asks for page 1 again gets no stale page.
     */
    public static void cancelRequests(RequestQueue queue, final String prefix) {
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getUrl() != null && request.getUrl().startsWith(prefix);
            }
        });
    }

    public String getDangId() {
        return dangId;
    }

    public void setDangId(String dangId) {
        this.dangId = dangId;
    }
}
