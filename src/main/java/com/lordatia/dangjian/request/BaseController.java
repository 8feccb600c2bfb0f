/*
 * Sends Volley string requests on the application's shared queue and unwraps the reply through
 * BaseResponse. A subclass supplies success, and may override failed. A reply whose JSON result is
 * 200 goes to success with paresOb's output. Any other result shows its description in a toast,
 * and a network error shows 连接失败; both of these then call failed.
 */
package com.lordatia.dangjian.request;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.dangjian.MyApplication;

public abstract class BaseController<T> {

    private RequestQueue queue;
    private Context context;
    private Class<T> clazz;

    /**
     * Receives paresOb's output: a clazz instance when detail is a JSON object, otherwise the
     * whole response text.
     */
    public abstract void success(Object o);

    /**
     * Default does nothing; subclasses override it to react after the toast.
     */
    public void failed() {
    }

    /**
     * The context must be an Activity whose application is MyApplication, because both casts
     * happen here and again in get.
     */
    public BaseController(Context context, Class<T> clazz) {
        this.queue = ((MyApplication) ((Activity) context).getApplication()).getQueue();
        this.context = context;
        this.clazz = clazz;
    }

    /**
     * Appends ? or & before the fixed params: "a?x=1" becomes "a?x=1&clienttype=android&userid=…",
     * and "a" becomes "a?clienttype=…".
     */
    public void get(String url) {
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url += "clienttype=android&userid=" + ((MyApplication) ((Activity) context).getApplication()).getDangId();
        Log.e("url", url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                BaseResponse response = new BaseResponse(s, clazz);
                // 200 is the result field inside the JSON body, not the HTTP status.
                if (200 == response.getResult()) {
                    success(response.paresOb());
                } else {
                    Toast.makeText(context, response.getDsc(), Toast.LENGTH_SHORT).show();
                    failed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                failed();
            }
        });
        // Runs asynchronously; the listeners are called later, after get has returned.
        queue.add(request);
    }

    /**
     * Unlike get, it does not add clienttype or userid.
     */
    public void post(String url, final String content) {
        Log.e("url", url + "\n" + content);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                BaseResponse response = new BaseResponse(s, clazz);
                if (200 == response.getResult()) {
                    success(response.paresOb());
                } else {
                    Toast.makeText(context, response.getDsc(), Toast.LENGTH_SHORT).show();
                    failed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                failed();
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Uses the platform default charset with no explicit encoding.
                return content.getBytes();
            }
        };
        queue.add(request);
    }
}
