/*
 * Posts a caller-built parameter string to a caller-chosen path under the base domain. Only
 * success or failure reaches the SendPostCallBack; nothing from the response body but its
 * description is passed on.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPostController {
    private SendPostCallBack callBack;
    private RequestQueue queue;

    public SendPostController(SendPostCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void sendCommon(String urlColum, String params) {
        // urlColum is appended as is, so it must carry the full path and any query the endpoint
        // needs.
        final String url = Config.getInstance().getBaseDomin() + urlColum;
        // params goes to BaseController.post unchanged, so the caller builds the whole body
        // string.
        StringRequest stringRequest = BaseController.post(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        callBack.commonSuccess();
                    } else {
                        callBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, 1.0f));
        queue.add(stringRequest);
    }
}
