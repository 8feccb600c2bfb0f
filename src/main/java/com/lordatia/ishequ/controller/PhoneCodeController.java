/*
 * Handles phone registration in two calls: getCode requests a code for a phone number, then
 * register sends the number, a password and that code. Both are GET requests on the configured
 * base domain, and their JSON replies are read directly. Result 200 means success and any other
 * value forwards the reply's description. Each call has its own success and failure methods on the
 * shared PhoneCodeCallBack. Network and parse failures reach the matching failure method with the
 * fixed network-error message.
 */
package com.lordatia.ishequ.controller;

import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeController {
    private PhoneCodeCallBack codeCallBack;

    public PhoneCodeController(PhoneCodeCallBack codeCallBack) {
        this.codeCallBack = codeCallBack;
    }

    public void getCode(RequestQueue mQueue, String phoneNumber) {
        // The phone number is appended unchanged, e.g. "13800000000" gives base +
        // "ocuser/getPhoneCode?UserLogin=13800000000".
        String url = Config.getInstance().getBaseDomin() + "ocuser/getPhoneCode?UserLogin=" + phoneNumber;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int result = jsonObject.optInt("result");
                            // Read before branching but used only on the failure path; it is "" if
                            // the reply has no description.
                            String msg = jsonObject.optString("description");
                            if (200 == result) {
                                // On success the reply's "detail" string is passed on, or "" if
                                // absent.
                                codeCallBack.getCodeSuccess(jsonObject.optString("detail"));
                            } else {
                                codeCallBack.getCodeFailed(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            codeCallBack.getCodeFailed("网络出错，请再次尝试");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        codeCallBack.getCodeFailed("网络出错，请再次尝试");
                    }
                });
        mQueue.add(stringRequest);
    }

    public void register(RequestQueue mQueue, String phoneNumber, String password, String code) {
        // Uri.encode percent-escapes the password and code, so characters such as &, = or spaces
        // cannot split the query, e.g. "a&b" becomes "a%26b".
        String url = Config.getInstance().getBaseDomin() + "ocuser/saveOCUserInfo?UserLogin=" + phoneNumber +
                "&UserPass=" + Uri.encode(password) + "&code=" + Uri.encode(code);
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int result = jsonObject.optInt("result");
                            String msg = jsonObject.optString("description");
                            // Any result other than 200, including a missing result that optInt
                            // reads as 0, goes to registerFailed.
                            if (200 == result) {
                                codeCallBack.registerSuccess();
                            } else {
                                codeCallBack.registerFailed(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            codeCallBack.registerFailed("网络出错，请再次尝试");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        codeCallBack.registerFailed("网络出错，请再次尝试");
                    }
                });
        mQueue.add(stringRequest);
    }
}
