/*
 * Fetches the list from school/assignorList and hands the parsed RobClassResponse to the nested
 * RobCallBack. A result other than 200, or a network error, goes to getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.RobClassResponse;
import com.lordatia.ishequ.utils.Config;

public class RobController {

    public interface RobCallBack{
        void getClasses(RobClassResponse response);
        void getFailed(String des);
    }

    /**
     * Read once when the class is initialised, so later changes to Config's domain do not reach
     * this controller.
     */
    private static final String URL = Config.getInstance().getBaseDomin();
    private RobCallBack callBack;
    private RequestQueue queue;

    public RobController(RobCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getrob() {
        String url = URL + "school/assignorList";
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                RobClassResponse response = new RobClassResponse(s);
                if (200 == response.getResult()) {
                    callBack.getClasses(response);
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
        // No retry policy is set here, so Volley's default timeout and retry count apply.
        queue.add(request);
    }
}
