/*
 * Generic base for HTTP calls through Volley. get and post send a StringRequest and parse the
 * reply with HolderResponse for clazz. A result code of 200 calls the abstract success with the
 * parsed object; any other code, or a network error, may show a toast and then calls failed. The
 * context must be an Activity, because the constructor and both reply paths cast it. Requests go
 * to the queue shared by the application.
 */
package com.lordatia.ishequ.model;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.model.response.HolderResponse;
import com.lordatia.ishequ.utils.LogUtils;

public abstract class MyController<T> {
    private RequestQueue queue;
    private Context context;
    private Class<T> clazz;
    /**
     * When false, neither the server message nor the network-error toast is shown, but failed() is
     * still called.
     */
    private boolean isToastFailed = true;

    public MyController(Context context, Class<T> clazz) {
        // A context that is not an Activity throws ClassCastException here.
        MyApplication application = (MyApplication) ((Activity)context).getApplication();
        queue = application.getQueue();
        this.context = context;
        this.clazz = clazz;
    }


    public void get(String url) {
        // The parameter is joined with '&', so the url must already contain '?', e.g.
        // "…/list?page=1" becomes "…/list?page=1&clienttype=android".
        url = url + "&clienttype=android";

        LogUtils.log("url", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A reply that arrives after the activity is destroyed is dropped, so neither
                // success nor failed runs.
                if (((Activity)context).isDestroyed()) {
                    return;
                }
                HolderResponse holderResponse = new HolderResponse(s, clazz);
                // Only a result of exactly 200 counts as success. The parsed object is passed as
                // Object, and the subclass casts it.
                if (200 == holderResponse.getResult()) {
                    success(holderResponse.paresOb());
                } else {
                    // The server message is toasted only when it is non-empty and toasts are
                    // enabled.
                    if (holderResponse.getDsc() != null && !holderResponse.getDsc().isEmpty() && isToastFailed) {
                        Toast.makeText(context, holderResponse.getDsc(), Toast.LENGTH_SHORT).show();
                    }
                    failed();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isToastFailed) {
                    Toast.makeText(context, "网络出错，请再次尝试", Toast.LENGTH_SHORT).show();
                }
                failed();
            }
        });
        // This reloads the queue if the application returned null at construction time.
        if (queue == null) {
            queue = ((MyApplication) ((Activity) context).getApplication()).getQueue();
        }
        queue.add(stringRequest);

    }

    public void post(String url, final String content) {
        LogUtils.log("url", url + "\n" + content);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (((Activity)context).isDestroyed()) {
                    return;
                }
                HolderResponse holderResponse = new HolderResponse(s, clazz);
                if (200 == holderResponse.getResult()) {
                    success(holderResponse.paresOb());
                } else {
                    if (isToastFailed) {
                        Toast.makeText(context, holderResponse.getDsc(), Toast.LENGTH_SHORT).show();
                    }
                    failed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isToastFailed) {
                    Toast.makeText(context, "网络出错，请再次尝试", Toast.LENGTH_SHORT).show();
                }
                failed();
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the content string's bytes in the platform default charset, which is
                // UTF-8 on Android.
                return content.getBytes();
            }

        };

        // The timeout is 50 seconds with one retry. A backoff multiplier of 1.0 keeps the retry's
        // timeout at 50 seconds as well.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 1000, 1, 1.0f));
        if (queue == null) {
            queue = ((MyApplication)((Activity)context).getApplication()).getQueue();
        }
        queue.add(stringRequest);
    }

    public abstract void success(Object response);

    /**
     * Does nothing by default. It runs after both a non-200 result and a network error.
     */
    public void failed() {}

    public void setToastFailed(boolean toastFailed) {
        isToastFailed = toastFailed;
    }
}
