/*
 * Loads the forum index page, a page of one section, and two forms of the section list, each as a
 * GET request whose parsed reply goes to one ForumListCallBack given at construction. The index
 * and the section pages both parse into ForumListResponse and both end in success, so a caller
 * using both must track which one it asked for. The two section-list calls both end in
 * getPlantSuccess, and every failure goes to failed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.ForumListResponse;
import com.lordatia.ishequ.model.response.ForumPlantResponse;
import com.lordatia.ishequ.utils.Config;

public class ForumListController {

    private RequestQueue queue;
    private ForumListCallBack callBack;
    private String userId;

    public ForumListController(ForumListCallBack callBack, RequestQueue requestQueue) {
        this.callBack = callBack;
        this.queue = requestQueue;
    }

    public void getList( int page) {
        // page is appended as-is with no clienttype, and the request is built through
        // BaseController.get.
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getBBSIndexLogin?page=" + page;

        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ForumListResponse response = new ForumListResponse(s);
                // Only result 200 counts as success; any other code passes the response's
                // description to failed.
                if (200 == response.getResult()) {
                    callBack.success(response);
                } else {
                    callBack.failed(response.getDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.failed("网络出错，请再次尝试");
            }
        });
        // The first timeout is 5000 ms with one retry, and a backoff multiplier of 1.0 doubles the
        // retry's timeout to 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }


    //获取特定版块列表
    public void getPlantList(String sid, int page) {
        // This endpoint names the page parameter pageNum, while the index uses page; sid picks the
        // section.
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getBBSsectionInfo?sid=" + sid + "&pageNum=" + page;

        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ForumListResponse response = new ForumListResponse(s);
                if (200 == response.getResult()) {
                    callBack.success(response);
                } else {
                    callBack.failed(response.getDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.failed("网络出错，请再次尝试");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }


    //获取版块种类
    public void getPlant() {
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getBBSsectionList?clienttype=android";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Sections parse into ForumPlantResponse, whose failure text comes from getDsc,
                // not from getDescription as in the list calls.
                ForumPlantResponse response = new ForumPlantResponse(s);
                if (200 == response.getResult()) {
                    callBack.getPlantSuccess(response);
                } else {
                    callBack.failed(response.getDsc());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.failed("网络出错，请再次尝试");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }


    //获取用户论坛版块
    public void getPlant2() {
        // Same parsing and callbacks as getPlant, but with no query string at all, and built
        // through BaseController.get.
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getuserBBSsection";
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ForumPlantResponse response = new ForumPlantResponse(s);
                if (200 == response.getResult()) {
                    callBack.getPlantSuccess(response);
                } else {
                    callBack.failed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.failed("网络出错，请再次尝试");
            }
        });
        // No retry policy is set, so this request alone in the class uses Volley's default timeout
        // instead of 5000 ms.
        queue.add(request);
    }


}
