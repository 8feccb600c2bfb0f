/*
 * Fetches two things for a given user id: a single count from getCountCookie and a parsed
 * NotiResponse from getCookieType. Both requests are plain Volley GETs added to the injected
 * queue. Their results go to one GetNitiCallBack, and network errors always become getFailed with
 * a fixed message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.NotiResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNitiController {

    private GetNitiCallBack callBack;
    private RequestQueue queue;

    public GetNitiController(GetNitiCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * The user id comes from the caller here, not from Config, so a caller can ask about any id it
     * holds.
     */
    public void getMain(String userId) {
        String url = Config.getInstance().getBaseDomin()
                + "cookie/getCountCookie?userinfoid=" + userId + "&clienttype=android";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        // The count is the integer in "detail", and a missing detail gives 0. When
                        // result isn't 200, or the body isn't JSON, no callback is called at all.
                        callBack.getMain(jsonObject.optInt("detail"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only transport-level failures reach the callback from getMain.
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    public void getMine(String userId) {
        String url = Config.getInstance().getBaseDomin()
                + "cookie/getCookieType?userinfoid=" + userId + "&clienttype=android";
        // Logs the full request URL under the "url" tag before sending.
        LogUtils.log("url", url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                NotiResponse response = new NotiResponse(s);
                if (200 == response.getResult()) {
                    callBack.getMine(response);
                } else {
                    // A non-200 result is reported with the generic network text, not with a
                    // server description.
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
