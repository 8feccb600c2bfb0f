/*
 * Requests advert data from a caller-given URL, adding the current user's id when one is set, and
 * reports the parsed result to an AdvertCallback. Success needs result 200; otherwise the parsed
 * description, or a fixed network message, goes to failed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.request.AdvertRequest;
import com.lordatia.ishequ.model.response.AdvertResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

public class AdvertController {


    private AdvertCallback callback;

    public AdvertController(AdvertCallback callback) {
        this.callback = callback;
    }

    /**
     * The user id is appended as &userinfoid=..., so url must already hold a query string; with a
     * null or empty id the url is used unchanged.
     */
    public void advert(RequestQueue mQueue,String url){
        String userId = Config.getInstance().getUserId();
        if (userId!=null && !userId.isEmpty()){
            userId = "&userinfoid="+userId;
        } else {
            userId = "";
        }

        AdvertRequest request = new AdvertRequest(url+userId);

        LogUtils.log("url", request.buildUrl());

        StringRequest stringRequest = new StringRequest(request.buildUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                AdvertResponse advertResponse = new AdvertResponse(response);
                int result = advertResponse.getResult();

                if (result==200){
                    callback.success(advertResponse);
                }else{
                    callback.failed(advertResponse.getDescription());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.failed("网络出错，请再次尝试");
            }
        });

        // A short timeout: 1500 ms for the first attempt and 3000 ms for the one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1500, 1, 1.0f));

        // With a null queue nothing is sent, and neither callback method is ever called.
        if (mQueue != null) {
            mQueue.add(stringRequest);
        }
    }

}
