package com.lordatia.ishequ.controller;

import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgotten-password reset (SMS code, then the new password) and password change.
 */
public class PasswordController {
    private PasswordCallBack callBack;

    public PasswordController(PasswordCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The server sends the code by SMS and answers it in detail; getResetCode receives it.
     */
    public void getResetCode(RequestQueue mQueue, String phoneNumber) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/getResetCode";
        send(mQueue, url, "UserLogin=" + phoneNumber, true);
    }

    /**
     * The server checks code against the one it sent before it stores password.
     */
    public void resetPass(RequestQueue mQueue, String phoneNumber, String password, String code) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/resetPass";
        send(mQueue, url, "UserLogin=" + phoneNumber + "&UserPass=" + Uri.encode(password) +
                "&code=" + Uri.encode(code), false);
    }

    /**
     * The server checks oldPassword before it stores newPassword.
     */
    public void changePass(RequestQueue mQueue, String userId, String newPassword, String oldPassword) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/changePass";
        send(mQueue, url, "id=" + userId + "&oldPass=" + Uri.encode(oldPassword) +
                "&newPass=" + Uri.encode(newPassword), false);
    }

    /**
     * Posts content as a form, so passwords stay out of the URL.
     */
    private void send(RequestQueue mQueue, String url, String content, final boolean isCode) {
        StringRequest stringRequest = BaseController.post(url, content,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (200 == jsonObject.optInt("result")) {
                                if (isCode) {
                                    callBack.getResetCode(jsonObject.optString("detail"));
                                } else {
                                    callBack.getSuccess();
                                }
                            } else {
                                callBack.getFailed(jsonObject.optString("description"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callBack.getFailed("网络出错，请再次尝试");
                    }
                });
        mQueue.add(stringRequest);
    }
}
