/*
 * Requests the given user's page data and reports to a MyPageCallBack. A 200 result goes to
 * getNew, any other code passes its description to getFailed, and a transport error passes a fixed
 * network-error message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.MypageResponse;
import com.lordatia.ishequ.utils.Config;

public class MyPageController {
    private MyPageCallBack callBack;
    private RequestQueue queue;

    public MyPageController(MyPageCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getNew(String userId) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/getuserClass?userinfoid=" + userId + "&clienttype=android";

        // A plain StringRequest, which Volley sends as GET, carrying the user id and the android
        // client type in its query string.
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MypageResponse response = new MypageResponse(s);
                if (200 == response.getResult()) {
                    callBack.getNew(response);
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
