/*
 * Generic base for requests whose JSON detail is parsed into a model class T. get and post build a
 * request through BaseController and wrap the body in HolderResponse<T>. A result of 200 passes
 * the parsed object to the subclass's success; otherwise a toast may be shown and failed is
 * called. When no queue was supplied, one is taken lazily from the application, so the context
 * must then be an Activity whose application is MyApplication.
 */
package com.lordatia.ishequ.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.model.response.HolderResponse;

/**
 * 网络请求的控制类的抽象父类
 *
 * @param <T> 解析JSON的类
 */
public abstract class HolderController<T> {

    private RequestQueue queue;
    private Context context;
    /**
     * Passed to HolderResponse so it can build instances of T from the response.
     */
    private Class<T> modelClass;
    /**
     * Defaults to true, and only get checks it; post shows its toasts whatever this is set to.
     */
    private boolean showFailedToast=true;
    public HolderController(Context context, Class<T> modelClass, RequestQueue queue) {
        this.queue = queue;
        this.context = context;
        this.modelClass = modelClass;
    }
    public HolderController(Context context, Class<T> modelClass, RequestQueue queue,boolean showFailedToast) {
        this.queue = queue;
        this.context = context;
        this.modelClass = modelClass;
        this.showFailedToast=showFailedToast;
    }
    public void get(String url) {
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                HolderResponse<T> response = new HolderResponse<>(s, modelClass);
                if (200 == response.getResult()) {
                    success(response.paresOb());
                } else {
                    // The toast needs a non-empty description and the flag set. failed still runs
                    // when no toast is shown.
                    if(response.getDsc()!=null&&!response.getDsc().isEmpty()&& showFailedToast){
                        Toast.makeText(context, response.getDsc(), Toast.LENGTH_SHORT).show();
                    }

                    failed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(showFailedToast) {
                    Toast.makeText(context, "网络出错，请再次尝试", Toast.LENGTH_SHORT).show();
                }
                failed();
            }
        });
        // The queue is resolved on first use by casting context to Activity and its application to
        // MyApplication, then kept for later calls. Any other context type throws
        // ClassCastException here.
        if (queue == null) {
            queue = ((MyApplication) ((Activity) context).getApplication()).getQueue();
        }
        queue.add(request);
    }

    public void post(String url, String body) {
        StringRequest request = BaseController.post(url, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                HolderResponse<T> response = new HolderResponse<>(s, modelClass);
                if (200 == response.getResult()) {
                    success(response.paresOb());
                } else {
                    // Unlike get, post shows the server description even when showFailedToast is
                    // false.
                    Toast.makeText(context, response.getDsc(), Toast.LENGTH_SHORT).show();
                    failed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "网络出错，请再次尝试", Toast.LENGTH_SHORT).show();
                failed();
            }
        });
        // 50000 ms timeout with one retry. With a multiplier of 1.0, Volley's retry waits 100000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        if (queue == null) {
            queue = ((MyApplication) ((Activity) context).getApplication()).getQueue();
        }
        queue.add(request);
    }

    /**
     * 请求成功的回调，由子类实现。
     *
     * @param response 解析过后的模型类
     */
    public abstract void success(Object response);


    /**
     * 请求失败的回调，子类可覆盖。
     */
    public void failed() {

    }

}
