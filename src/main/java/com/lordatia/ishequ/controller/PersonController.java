/*
 * Loads a user's profile and changes their sex setting through GET requests on the configured base
 * domain, reporting to one PersonInfoCallBack. The queue is passed with each call rather than
 * held. Profile replies are wrapped in PersonInfoResponse and succeed only on result 200. The sex
 * update parses the JSON itself and reports a non-200 result with the reply's detail field.
 * Transport errors and unparseable JSON both produce the fixed network-error message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.PersonInfoResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonController {
    private PersonInfoCallBack personInfoCallBack;

    public PersonController(PersonInfoCallBack personInfoCallBack) {
        this.personInfoCallBack = personInfoCallBack;
    }

    public void getPersonInfo(RequestQueue queue, String id) {
        // The id is appended as given, e.g. "7" gives base + "ocuser/getUserInfo?id=7".
        String url = Config.getInstance().getBaseDomin() + "ocuser/getUserInfo?id=" + id;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        PersonInfoResponse response = new PersonInfoResponse(s);
                        if (200 == response.getResult()) {
                            personInfoCallBack.getInfoSuccess(response);
                        } else {
                            personInfoCallBack.getFailed(response.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        personInfoCallBack.getFailed("网络出错，请再次尝试");
                    }
                });
        queue.add(stringRequest);
    }

    public void setSex(RequestQueue queue, String userId, int sex) {
        // e.g. userId "7", sex 1 gives base + "ocuser/editsex?userinfoid=7&sex=1"; the code puts
        // no limit on the sex value.
        String url = Config.getInstance().getBaseDomin() + "ocuser/editsex?userinfoid=" + userId + "&sex=" + sex;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (200 == jsonObject.optInt("result")) {
                                // Success carries no data; any profile already shown keeps its old
                                // values until fetched again.
                                personInfoCallBack.getSuccess();
                            } else {
                                // The failure text comes from "detail", not "description";
                                // optString returns "" when it is absent, so the callback can
                                // receive an empty message.
                                personInfoCallBack.getFailed(jsonObject.optString("detail"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A non-JSON body is reported the same way as a network failure.
                            personInfoCallBack.getFailed("网络出错，请再次尝试");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        personInfoCallBack.getFailed("网络出错，请再次尝试");
                    }
                });
        queue.add(stringRequest);
    }
}
