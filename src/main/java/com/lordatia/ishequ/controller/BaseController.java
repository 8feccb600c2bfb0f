/*
 * Builds signed Volley requests and offers two ways to consume them. The static get and post
 * append a timestamp, a token derived from it, the client type and the user id to the URL, and
 * send the same token in an "appCookiekey" header; post also sends a raw body. Instance get and
 * post prefix the base domain, check the result code and pass the raw body of a 200 response to
 * getContent, sending other outcomes to the held BaseCallBack. get1 and parseJson instead bind the
 * request to an Activity, decode the "detail" field with Gson and report through a typed Callback.
 */
package com.lordatia.ishequ.controller;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.ishequ.model.response.BaseResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseController {

    private BaseCallBack callBack;
    private RequestQueue queue;

    public BaseController(BaseCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * The timestamp and token are computed once, when the request is built, not when Volley sends
     * it; token is final because the anonymous subclass reads it in getHeaders.
     */
    public static StringRequest get(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String time = Config.getInstance().timeTemp();
        final String token = Config.getInstance().getToken(time);

        // The separator depends on whether a query already exists: "a/list" becomes
        // "a/list?apptime=...", while "a/list?page=1" becomes "a/list?page=1&apptime=...".
        url = url + (url.contains("?") ? "&" : "?") + "apptime=" + time +
                "&appkey=" + token + "&clienttype=android" +
                "&userinfoid=" + Config.getInstance().getUserId();
        LogUtils.url(url);

        return new StringRequest(url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns a fresh map holding only the token header, in place of Volley's default
                // empty header map.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("appCookiekey", token);
                return map;
            }
        };
    }

    public static StringRequest post(String url, final String content, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String time = Config.getInstance().timeTemp();
        final String token = Config.getInstance().getToken(time);

        url = url + (url.contains("?") ? "&" : "?") + "apptime=" + time +
                "&appkey=" + token + "&clienttype=android" +
                "&userinfoid=" + Config.getInstance().getUserId();
        // Logs the URL with the body appended directly after it, with no separator.
        LogUtils.url(url + content);

        return new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new LinkedHashMap<>();
                map.put("appCookiekey", token);
                return map;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return content.getBytes();
            }
        };
    }

    /**
     * No retry policy is set here, so Volley's defaults apply, unlike the instance post below.
     */
    public void get(String url) {
        url = Config.getInstance().getBaseDomin() + url;
        StringRequest request = get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BaseResponse baseResponse = new BaseResponse(response);
                        if (200 == baseResponse.getResult()) {
                            // Hands over the whole response string, not just one field, so an
                            // override parses what it needs from it again.
                            getContent(response);
                        } else {
                            callBack.getFailed(baseResponse.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        // With a null queue the request is built but never sent, and neither getContent nor the
        // callback is called.
        if (queue != null)
            queue.add(request);
    }

    public void post(String url, final String content) {
        url = Config.getInstance().getBaseDomin() + url;
        StringRequest request = post(url, content,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BaseResponse baseResponse = new BaseResponse(response);
                        if (200 == baseResponse.getResult()) {
                            getContent(response);
                        } else {
                            callBack.getFailed(baseResponse.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        // 50000 ms first timeout and one retry; multiplier 1 gives the retry up to 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));
        if (queue != null)
            queue.add(request);
    }

    /**
     * Empty here; the 200 branches of get and post call it, so overriding it is how a subclass
     * receives successful responses.
     */
    public void getContent(String response) {
    }

    /**
     * The request goes to the queue held by the Activity's Application, which therefore has to be
     * a MyApplication or the cast throws ClassCastException.
     */
    public static <T> void get1(final Activity activity, String url, final Class<T> cls, final Callback<T> callback) {
        StringRequest request = get(Config.getInstance().getBaseDomin() + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseJson(activity, response, cls, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the Activity is already destroyed, neither the toast nor onError happens, so
                // the callback hears nothing about this request.
                if (!activity.isDestroyed()) {
                    CommonUtils.toast(activity, "网络出错，请再次尝试");
                    callback.onError();
                }
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));
        if (((MyApplication) activity.getApplication()).getQueue() != null)
            ((MyApplication) activity.getApplication()).getQueue().add(request);
    }

    /**
     * Does nothing for a destroyed Activity. Otherwise success is called only when result is 200
     * and detail is non-empty and not the text "null"; every other parsed case toasts the server
     * description and calls onError, and a JSONException calls onError without a toast.
     */
    public static <T> void parseJson(final Activity activity, String response, final Class<T> cls, final Callback<T> callback) {
        if (!activity.isDestroyed()) {
            try {
                JSONObject result = new JSONObject(response);
                int code = result.optInt("result");
                String desc = result.optString("description");
                // optString turns a JSON object or array into its JSON text for Gson to decode; a
                // missing key yields "" and a JSON null yields "null", which is why both are
                // tested below.
                String detail = result.optString("detail");
                if (code == 200 && detail != null && !detail.isEmpty() && !detail.equals("null")) {
                    Gson gson = new Gson();
                    // cls decides the target type: a detail of {"id":5} read into a class with an
                    // int id field yields an instance whose id is 5.
                    T t = gson.fromJson(detail, cls);
                    callback.success(t);
                } else {
                    CommonUtils.toast(activity, desc);
                    callback.onError();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError();
            }
        }
    }

    /**
     * success and onError are the two outcomes of get1 and parseJson; neither is called once the
     * Activity is destroyed.
     */
    public interface Callback<H> {
        void success(H result);
        void onError();
    }
}
