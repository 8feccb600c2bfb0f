/*
 * Builds order requests on the configured base domain and places them on the RequestQueue given at
 * construction. Four methods are GET requests with query parameters and comment is a POST with a
 * JSON body. Every reply goes to the single OrderCallBack: result 200 calls a success method, any
 * other result passes the server's description to getFailed, and a Volley error sends the fixed
 * "network error, please try again" message. Requests run asynchronously, so the callback fires
 * after the calling method has returned.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.OrderDetailResponse;
import com.lordatia.ishequ.model.response.OrderListResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderController {
    /**
     * Shared by all five methods, so one callback receives replies from requests in flight at
     * once, in whatever order they arrive.
     */
    private OrderCallBack callBack;
    private RequestQueue queue;

    public OrderController(OrderCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * 获取订单列表
     */
    public void getList(String userId, String flag, int page) {
        // Values are appended unencoded, e.g. userId "5", flag "1", page 2 gives base +
        // "mservice/getUserexchangePag?userinfoid=5&flag=1&page=2".
        String url = Config.getInstance().getBaseDomin() + "mservice/getUserexchangePag?userinfoid=" + userId + "&flag=" +
                flag + "&page=" + page;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        OrderListResponse response = new OrderListResponse(s);
                        // Only a result of exactly 200 counts as success; anything else is a
                        // server-side refusal reported with its description text.
                        if (200 == response.getResult()) {
                            callBack.getListSuccess(response);
                        } else {
                            callBack.getFailed(response.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Timeouts, lost connections and HTTP error statuses all collapse into
                        // this one message, so the caller can tell them from server refusals only
                        // by the text.
                        callBack.getFailed("网络出错，请再次尝试");
                    }
                });
        queue.add(stringRequest);
    }

    /**
     * 获取列表详情
     */
    public void getDetail(int exid) {
        String url = Config.getInstance().getBaseDomin() + "mservice/getExchangeInfo?exid=" + exid;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        OrderDetailResponse response = new OrderDetailResponse(s);
                        if (200 == response.getResult()) {
                            callBack.getDeatilSuccess(response);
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

    /**
     * 确认订单
     */
    public void confirm(int id) {
        String url = Config.getInstance().getBaseDomin() + "mservice/exchangeConfirm?id=" + id;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt yields 0 when "result" is missing or not numeric, so such a
                            // reply takes the failure branch; optString then gives "" if
                            // "description" is absent.
                            if (200 == jsonObject.optInt("result")) {
                                // getSuccess carries no data and is shared by confirm, comment and
                                // delete, so the caller must remember which action it started.
                                callBack.getSuccess();
                            } else {
                                callBack.getFailed(jsonObject.optString("description"));
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object is logged and then reported with
                            // the same network message as a transport failure.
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
        queue.add(stringRequest);
    }

    /**
     * 服务评论
     */
    public void comment(String json) {
        String url = Config.getInstance().getBaseDomin() + "newmservice/ServiceComment";
        // The json string is sent as the request body as given; the reply is read the same way as
        // in confirm.
        StringRequest stringRequest = BaseController.post(url, json,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (200 == jsonObject.optInt("result")) {
                                callBack.getSuccess();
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
        // Volley's DefaultRetryPolicy here sets a 500000 ms timeout (about 8 minutes 20 seconds)
        // and 0 retries, so the comment is never resent by Volley; the 1f backoff multiplier has
        // no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,0,1f));
        queue.add(stringRequest);
    }

    /**
     * 删除订单
     */
    public void delete(int id) {
        // e.g. id 42 gives base + "mservice/exchangeDelete?id=42"; success again reaches the
        // data-less getSuccess.
        String url = Config.getInstance().getBaseDomin() + "mservice/exchangeDelete?id=" + id;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (200 == jsonObject.optInt("result")) {
                                callBack.getSuccess();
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
        queue.add(stringRequest);
    }
}
