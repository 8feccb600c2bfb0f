/*
 * Sends reservation and purchase requests for a service through a shared Volley queue, and reports
 * each outcome to a ReserveCallBack given at construction. Each method builds a URL from Config's
 * base domain, attaches a response listener and an error listener, sets a long retry policy and
 * queues the request, which returns at once; results arrive later. Result 200 leads to a success
 * callback, buyIntegral routes 300 to toAuth, and other codes go to getFailed with the server
 * text. Network errors in every method reach getFailed with one fixed message.
 */
package com.lordatia.ishequ.controller;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lordatia.ishequ.model.response.ReserveResponse;
import com.lordatia.ishequ.model.response.ShopBuy;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ReserveController {

    private ReserveCallBack callBack;
    private RequestQueue queue;

    public ReserveController(ReserveCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getReserveDetail(String useId, int id) {
        // id becomes service_id in the query; for example id 12 gives
        // mservice/buyServiceOnline?service_id=12 after the base domain.
        final String url = Config.getInstance().getBaseDomin() + "mservice/buyServiceOnline?service_id=" + id ;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // ReserveResponse parses the raw body; its result code picks the callback and
                // getDsc supplies the failure text.
                ReserveResponse response = new ReserveResponse(s);
                if (200 == response.getResult()) {
                    callBack.getSuccess(response);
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
        // Volley's timeout of 500000 ms with at most one retry, so a slow server is waited on for
        // a long time before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, 1.0f));
        queue.add(stringRequest);
    }

    public void reserve(String useId, int id) {
        // Query carries the service id, the user id and a fixed android client type, concatenated
        // as given.
        final String url = Config.getInstance().getBaseDomin() + "aunt/orderAunt?serviceid=" + id +
                "&userinfoid=" + useId +"&clienttype=android";
        // The three-argument StringRequest constructor issues a GET directly, while buyIntegral
        // goes through BaseController.post.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // 200 passes the parsed detail object to reserveSuccess, as buyIntegral does.
                    // Any other result, or a body that is not JSON, goes to getFailed.
                    if (200 == jsonObject.optInt("result")) {
                        JSONObject detail = jsonObject.optJSONObject("detail");
                        // detail is turned back into text so Gson can map its fields onto ShopBuy.
                        callBack.reserveSuccess(new Gson().fromJson(detail.toString(), ShopBuy.class));
                    } else {
                        callBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.getFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, 1.0f));
        queue.add(stringRequest);
    }

    public void buyIntegral(String userId, int id, int buynum, int buyareaid, String remark, boolean pay) {
        // pay true sends paytype 0 and pay false sends paytype 1.
        int paytype = 0;
        if (!pay) {
            paytype = 1;
        }
        final String url = Config.getInstance().getBaseDomin() + "newmservice/buyone";
        // Parameters form the POST body; Uri.encode keeps remark from splitting it, for example
        // "a&b" is sent as a%26b. ische is always 0.
        String params = "serviceid=" + id + "&buynum=" + buynum +
                "&ische=0&userinfoid=" + userId + "&buyareaid=" + buyareaid +
                "&userrequest=" + Uri.encode(remark) + "&paytype=" + paytype + "&clienttype="+ "android";
        StringRequest stringRequest = BaseController.post(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        JSONObject detail = jsonObject.optJSONObject("detail");
                        Gson gson = new Gson();
                        ShopBuy info = gson.fromJson(detail.toString(), ShopBuy.class);
                        callBack.reserveSuccess(info);
                    } else if (300 == jsonObject.optInt("result")) {
                        callBack.toAuth();
                    } else {
                        callBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.getFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1, 1.0f));
        queue.add(stringRequest);
    }
}
