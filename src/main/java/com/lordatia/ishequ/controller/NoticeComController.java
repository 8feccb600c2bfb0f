/*
 * Posts a comment on one notice and loads that notice's comments page by page, reporting both to
 * one NoticeComCallBack. Both calls read the user id from Config at call time and use the queue
 * given at construction. A 200 result goes to Com or getList. Other codes pass their description
 * to getFailed, and transport errors pass a fixed network-error message to getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.NotiComListResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeComController {
    private NoticeComCallBack comCallBack;
    private RequestQueue queue;

    public NoticeComController(NoticeComCallBack comCallBack, RequestQueue queue) {
        this.comCallBack = comCallBack;
        this.queue = queue;
    }

    public void comment(String content, int id) {
        String url = Config.getInstance().getBaseDomin() + "message/mesageremark";
        // The form body carries the current user id, the comment text as remarkvalue and the
        // notice id as messageid, and BaseController.post sends it.
        String params = "userinfoid=" + Config.getInstance().getUserId() + "&remarkvalue=" + content + "&messageid=" + id;

        StringRequest request = BaseController.post(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject object;

                // A body that is not JSON prints the stack trace and reports getFailed.
                try {
                    object = new JSONObject(s);

                    if (200 == object.optInt("result"))
                        comCallBack.Com();
                    else
                        comCallBack.getFailed(object.optString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    comCallBack.getFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                comCallBack.getFailed("网络出错，请再次尝试");

            }
        });

        queue.add(request);
    }

    public void getList(int id, int page) {
        // For example, id 5 and page 2 end the URL with messageid=5&page=2 after the current user
        // id.
        String url = Config.getInstance().getBaseDomin() + "message/messageremarklist?userinfoid=" + Config.getInstance().getUserId() + "&messageid=" + id + "&page=" + page;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                NotiComListResponse response = new NotiComListResponse(s);

                if (200 == response.getResult()) {
                    comCallBack.getList(response);
                } else {
                    comCallBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                comCallBack.getFailed("网络出错，请再次尝试");

            }
        });

        // The first attempt times out after 5000 ms with one retry; backoff 1.0 makes Volley
        // double the timeout, so the retry waits up to 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        queue.add(request);
    }

    /**
     * Com signals a posted comment with no data; getFailed serves failures from both calls.
     */
    public interface NoticeComCallBack {

        void Com();

        void getList(NotiComListResponse response);

        void getFailed(String e);
    }
}
