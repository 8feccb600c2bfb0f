/*
 * Fetches one page of the current user's activities, taking the user id from Config, and hands the
 * parsed MyAttendResponse or a failure message to the AttendCallBack.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.MyAttendResponse;
import com.lordatia.ishequ.utils.Config;

public class AttendController {

    private AttendCallBack callBack;
    private RequestQueue queue;

    public AttendController(AttendCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getList(int page) {
        String url = Config.getInstance().getBaseDomin() + "activity/myactivity?userinfoid=" +
                Config.getInstance().getUserId() + "&page=" + page + "&clienttype=android";
        // The three-argument StringRequest constructor issues a GET, and no retry policy is set,
        // so Volley's default timeout and retry count apply.
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MyAttendResponse attendResponse = new MyAttendResponse(response);
                        // Only a parsed result of 200 reaches getList; any other code forwards the
                        // response's own description, while a transport error sends the fixed
                        // network-error message.
                        if (200 == attendResponse.getResult()){
                            callBack.getList(attendResponse);
                        } else {
                            callBack.getFailed(attendResponse.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    public interface AttendCallBack {

        void getList(MyAttendResponse response);
        void getFailed(String dsc);
    }
}
