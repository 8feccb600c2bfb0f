/*
 * Sends one GET or POST through BaseController into the given Volley queue and reduces the reply
 * to two outcomes. All requests share the same two listeners. A reply whose result is 200 calls
 * commonSuccess, and any other result passes the server's description to getFailed. A network
 * error passes a fixed message to getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordatia.ishequ.model.response.BaseResponse;

/**
 * Sends a signed request to a full address and only reports whether it succeeded (result 200).
 */
public class CommonController {
    private CommonCallBack callBack;
    private RequestQueue queue;

    public CommonController(CommonCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void get(String url) {
        queue.add(BaseController.get(url, listener, errorListener));
    }

    public void post(String url, String content) {
        queue.add(BaseController.post(url, content, listener, errorListener));
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist before get or
     * post can be called.
     */
    private Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            BaseResponse response = new BaseResponse(s);
            if (200 == response.getResult()) {
                callBack.commonSuccess();
            } else {
                callBack.getFailed(response.getDsc());
            }
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            callBack.getFailed("网络出错，请再次尝试");
        }
    };
}
