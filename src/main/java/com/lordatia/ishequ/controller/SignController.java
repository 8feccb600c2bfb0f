/*
 * Calls ocuser/UserMission for a user and passes the integer detail of a 200 reply to
 * SignCallBack.signSuccess. Any other result goes to getFailed, and so do network errors and
 * unreadable bodies.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class SignController {
    private SignCallBack callBack;
    private RequestQueue queue;

    public SignController(SignCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void sign(String userId) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/UserMission?userinfoid=" + userId + "&clienttype=android";
        // The plain three-argument StringRequest issues a GET, and with no policy set, Volley's
        // default retry policy applies.
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        // detail is read with optInt, so a missing or non-numeric detail reaches
                        // signSuccess as 0.
                        callBack.signSuccess(jsonObject.optInt("detail"));
                    } else {
                        callBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON also ends in getFailed, with the same message as a
                    // network error.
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
