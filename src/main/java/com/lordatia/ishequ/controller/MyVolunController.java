/*
 * Fetches one page of a user's activity list through BaseController.get on the shared queue. A 200
 * reply goes to getList, another code passes its description to getFailed, and a transport error
 * passes a fixed network-error message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.MyVolunResponse;
import com.lordatia.ishequ.utils.Config;

public class MyVolunController {
    private MyVolunCallBack callBack;
    private RequestQueue queue;

    public MyVolunController(MyVolunCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getList(String userId, int page) {
        // userId and page enter the query string as given, e.g. ("u1", 1) ends the URL with
        // myactivity?userinfoid=u1&page=1.
        String url = Config.getInstance().getBaseDomin() + "freeteam/myactivity?userinfoid=" + userId + "&page=" + page;

        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MyVolunResponse response = new MyVolunResponse(s);

                if (200 == response.getResult()) {
                    callBack.getList(response);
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
