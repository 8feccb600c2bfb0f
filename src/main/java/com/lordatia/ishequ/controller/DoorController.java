/*
 * Fetches the user's door list and asks the server to open a door by its code, reporting through
 * one DoorCallBack given with the queue at construction. Both are GET requests built from Config's
 * base domain. Failures from either, network errors included, land in the same getFailed method.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.DoorListResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorController {
    private DoorCallBack callBack;
    private RequestQueue queue;

    public DoorController(DoorCallBack callBack, RequestQueue requestQueue) {
        this.callBack = callBack;
        this.queue = requestQueue;
    }

    public void getList(String userId) {
        String url = Config.getInstance().getBaseDomin() + "scan/userdoorlist?userinfoid=" + userId + "&clienttype=android";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                // DoorListResponse parses the raw body. Only result 200 hands the whole response
                // to getList; otherwise its getDsc text goes to getFailed.
                DoorListResponse response = new DoorListResponse(s);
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
        // No retry policy is set, so Volley's default timeout and retry apply here, unlike the
        // 500000 ms policy in the collect and comment controllers.
        queue.add(request);
    }


    public void open(String userId, String code) {
        String url = Config.getInstance().getBaseDomin() + "scan/useropendoor?userinfoid=" + userId + "&doorcode=" + code + "&clienttype=android";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (200 == object.optInt("result")) {
                        // Success passes the reply's detail field as the tip, not description;
                        // optString gives an empty string if detail is missing.
                        callBack.openSuceess(object.optString("detail"));

                    } else {
                        callBack.getFailed(object.optString("description"));
                    }

                } catch (JSONException je) {
                    // Non-JSON reply: reported as a failure.
                    je.printStackTrace();
                    callBack.getFailed("网络出错，请再次尝试");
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
