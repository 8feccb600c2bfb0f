/*
 * Fetches the headline forum list with a plain Volley GET. It passes the parsed MainForumResponse
 * to MainForumCallBack on a 200 result, and the description or a network message otherwise.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.MainForumResponse;
import com.lordatia.ishequ.utils.Config;

public class MainForumController {

    private MainForumCallBack callBack;
    private RequestQueue queue;

    public MainForumController(MainForumCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * 获得头条的信息
     */
    public void getList() {
        // The request takes no parameters beyond the client type.
        String url = Config.getInstance().getBaseDomin()
                + "ocbbs/getIndexBBSList?clienttype=android";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MainForumResponse response = new MainForumResponse(s);
                // MainForumResponse parses the body; any result other than 200 reports its
                // description.
                if (200 == response.getResult()) {
                    callBack.getForumSuccess(response);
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
}
