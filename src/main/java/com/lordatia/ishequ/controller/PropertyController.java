/*
 * Loads one user's property information with a GET request on the configured base domain and
 * reports it to a PropertyCallBack. A PropertyShowResponse with result 200 goes to
 * getPropertySuccess. Any other result passes its description to getFailed, and a Volley error
 * sends the fixed network-error message. The queue is passed per call.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.PropertyShowResponse;
import com.lordatia.ishequ.utils.Config;

public class PropertyController {
    private PropertyCallBack callBack;
    public PropertyController(PropertyCallBack callBack) {
        this.callBack = callBack;
    }
    public void getProperty(RequestQueue queue, String userId) {
        // The base domain is read from Config on every call and userId is appended as given, e.g.
        // "3" gives base + "pmc/getPmcShow?userinfoid=3".
        String url = Config.getInstance().getBaseDomin()+"pmc/getPmcShow?userinfoid=" + userId;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        PropertyShowResponse response = new PropertyShowResponse(s);
                        if (200 == response.getResult()) {
                            callBack.getPropertySuccess(response);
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
        queue.add(stringRequest);
    }
}
