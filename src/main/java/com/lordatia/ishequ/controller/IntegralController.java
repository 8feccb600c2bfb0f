/*
 * Loads two paged lists: the user's mission points and the user's honor points. Both go through
 * BaseController GETs on the injected queue. A 200 result hands the parsed response to its own
 * IntegralCallBack method, and any other result or error goes to getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.HonorResponse;
import com.lordatia.ishequ.model.response.IntegralListResponse;
import com.lordatia.ishequ.utils.Config;

public class IntegralController {

    private IntegralCallBack callBack;
    private RequestQueue queue;

    public IntegralController(IntegralCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * 获取积分列表
     */
    public void getList(String userId, int page) {
        // The URL carries only the page number.
        String url = Config.getInstance().getBaseDomin()
                + "ocuser/getUserMissionPoint?page=" + page;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                IntegralListResponse response = new IntegralListResponse(s);
                if (200==response.getResult()){
                    callBack.getListSuccess(response);
                }else{
                    // IntegralListResponse exposes the server text through getDsc.
                    callBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(stringRequest);
    }

    public void getHonorList(String userId, int page) {
        // Served from the freeteam path, not the ocuser path used for the points list.
        String url = Config.getInstance().getBaseDomin()
                + "freeteam/getusernicepoint?page=" + page;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                HonorResponse response = new HonorResponse(s);
                if (200 == response.getResult()) {
                    callBack.getHonor(response);
                } else {
                    // HonorResponse exposes its server text through getMsg, not getDsc.
                    callBack.getFailed(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }
}
