/*
 * Logs a user in with one GET whose query carries the phone number, password, channel, app
 * version, device model and an optional GPS fragment. A timestamp and a token derived from it are
 * added to the query, and the token is also sent as the appCookiekey header. The server's result
 * code decides whether LoginCallBack gets loginSuccess or loginFailed.
 */
package com.lordatia.ishequ.controller;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.LoginResponse;
import com.lordatia.ishequ.utils.Config;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginController {

    private LoginCallBack callBack;

    public LoginController(LoginCallBack callBack) {
        this.callBack = callBack;
    }

    public void login(RequestQueue mQueue, String number, String password,
                      String channel, String version,String model,String gps) {
        // The same time string is used for the token and for apptime, so both fields describe one
        // moment.
        String time = Config.getInstance().timeTemp();
        // final so the anonymous request subclass below can read it in getHeaders.
        final String token = Config.getInstance().getToken(time);
        // Only the number and password go through Uri.encode. gps follows model with no separator
        // of its own, so it must begin with "&name=" for it to become a separate parameter.
        String url = Config.getInstance().getBaseDomin()
                + "ocuser/loginOCUser?UserLogin=" + Uri.encode(number) +
                "&UserPass=" + Uri.encode(password)
                + "&phonetype=4&android=android"
                + "&cid=" + channel + "&nowversion=" + version
                + "&mobiletype=" + model + gps
                + "&apptime=" + time + "&appkey=" + token;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LoginResponse loginResponse = new LoginResponse(s);
                if (200 == loginResponse.getResult()) {
                    callBack.loginSuccess(loginResponse);
                } else {
                    // Non-200 results pass the server's description to the caller.
                    callBack.loginFailed(loginResponse.getDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.loginFailed("网络出错，请再次尝试");
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Builds a fresh map holding only the token header for every call.
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("appCookiekey", token);
                return headers;
            }

        };
        // The queue is supplied per call, not stored, so each login may use a different queue.
        mQueue.add(stringRequest);
    }
}
