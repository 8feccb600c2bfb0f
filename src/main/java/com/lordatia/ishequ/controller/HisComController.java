/*
 * Reads the comments on one history entry a page at a time, and posts a new comment on an entry.
 * Both requests are built through BaseController helpers and added to the injected queue. A result
 * of 200 calls the matching success method on HisComCallBack, and other results or errors call
 * getFailed. The post sends a form-style body and uses a long timeout.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.HisComResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HisComController {

    private RequestQueue queue;
    private HisComCallBack comCallBack;

    public HisComController(HisComCallBack comCallBack, RequestQueue queue) {
        this.comCallBack = comCallBack;
        this.queue = queue;
    }

    public void getHisCom(int id, String userId, int page) {
        // The comment list is selected by the history entry id and page number only.
        String url = Config.getInstance().getBaseDomin()
                + "history/historyremarklist?historyid="
                + id + "&page=" + page;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                HisComResponse response = new HisComResponse(s);
                if (response.getResult() == 200) {
                    comCallBack.getComSuccess(response);
                } else {
                    // Non-200 pages report the description parsed by HisComResponse.
                    comCallBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                comCallBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    public void com(int hisId, String userId, String remark) {
        String url = Config.getInstance().getBaseDomin()
                + "history/addremark";
        // Only the remark is percent-encoded, so characters such as & or = typed in it can't split
        // the form fields: "a&b" is sent as "a%26b". The id fields are concatenated unchanged.
        String body = "remarkvalue=" + encodeParam(remark) + "&historyid="
                + hisId + "&userinfoid=" + userId;
        StringRequest request = BaseController.post(url, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Posting returns only a status, so success carries no data. A body that isn't
                    // JSON is reported with the network message.
                    if (200 == object.optInt("result")) {
                        comCallBack.comSuccess();
                    } else {
                        comCallBack.getFailed(object.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    comCallBack.getFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                comCallBack.getFailed("网络出错，请再次尝试");
            }
        });
        // The timeout is 500000 ms with one retry and a backoff multiplier of 1.0. In Volley the
        // retry timeout grows by timeout × multiplier, so the second attempt waits 1000000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * Percent-encodes a value as UTF-8. Every Java platform must support UTF-8, so the fallback
     * that returns the raw value is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
