/*
 * Fetches one research entry by numeric id with a GET request on the configured base domain. The
 * QuestionResponse goes to the nested QuestionCallBack when its result is 200. Other results
 * forward their description to getFailed, and Volley errors send the fixed network-error message.
 * Both the callback and the queue are fixed at construction.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.QuestionResponse;
import com.lordatia.ishequ.utils.Config;

public class QuestionController {
    private QuestionCallBack callBack;
    private RequestQueue queue;

    public QuestionController(QuestionCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }
    public void getQuestion(int id, String userId) {
        // Only id enters the URL, e.g. id 9 gives base + "research/showResearch?tid=9".
        String url = Config.getInstance().getBaseDomin() + "research/showResearch?tid=" + id;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                QuestionResponse response = new QuestionResponse(s);
                if (200 == response.getResult()) {
                    callBack.getQuestion(response);
                } else {
                    callBack.getFailed(response.getDsc());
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

    /**
     * Implemented by the caller; getQuestion receives only replies whose result is 200.
     */
    public interface QuestionCallBack {
        void getQuestion(QuestionResponse response);
        void getFailed(String msg);
    }
}
