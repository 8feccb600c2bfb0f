/*
 * Loads the current user's notices page by page and the detail of one notice, reporting to a
 * NoticeCallBack. Each call reads the user id from Config when building the URL, queues the
 * request on the queue given at construction and returns at once. A 200 result goes to
 * getListSuccess or getDetail. Other codes pass their description to getFailed, and transport
 * errors pass a fixed network-error message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.NoticeDetailResponse;
import com.lordatia.ishequ.model.response.NoticeResponse;
import com.lordatia.ishequ.utils.Config;

public class NoticeController {
    private NoticeCallBack callBack;
    private RequestQueue queue;

    public NoticeController(NoticeCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getList(int page) {
        // The page number follows the current user id, e.g. page 1 ends the URL with &page=1.
        String url = Config.getInstance().getBaseDomin() + "message/messagelist?userinfoid=" + Config.getInstance().getUserId() + "&page=" + page;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                NoticeResponse response = new NoticeResponse(s);
                if (200 == response.getResult())
                    callBack.getListSuccess(response);
                else
                    callBack.getFailed(response.getDsc());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");

            }
        });

        queue.add(request);
    }

    public void getDetail(int id) {
        // The notice id is sent as messageid beside the current user id.
        String url = Config.getInstance().getBaseDomin() + "message/messageinfo?userinfoid=" + Config.getInstance().getUserId() + "&messageid=" + id;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                NoticeDetailResponse response = new NoticeDetailResponse(s);

                if (200 == response.getResult())
                    callBack.getDetail(response);
                else
                    callBack.getFailed(response.getDsc());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");

            }
        });

        queue.add(request);
    }

    /**
     * getFailed is shared, so one method receives failures of both list loads and detail loads.
     */
    public interface NoticeCallBack {
        void getListSuccess(NoticeResponse response);

        void getDetail(NoticeDetailResponse response);

        void getFailed(String e);
    }
}
