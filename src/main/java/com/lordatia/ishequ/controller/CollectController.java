/*
 * Sends add-collect and remove-collect requests for a topic as Volley GET calls and reports each
 * outcome through the one CollectCallBack given at construction. Each method builds a query URL
 * from Config's base domain, enqueues it on the caller's RequestQueue and returns at once, and the
 * result arrives later in a listener. Both methods share the callback, so success carries no hint
 * of which action finished and the caller has to track that itself.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectController {

    /**
     * Every path of both requests ends in one call on this callback: a reply, a network error or a
     * parse failure.
     */
    private CollectCallBack collectCallBack;

    public CollectController(CollectCallBack collectCallBack) {
        this.collectCallBack = collectCallBack;
    }


    public void collectPost(RequestQueue requestQueue, String userId, String tId) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/addcollect?userinfoid=" + userId + "&tid=" + tId + "&clienttype=android";

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt gives 0 when result is absent or not a number, so a body like
                    // {"description":"x"} goes to failed with "x".
                    if (200 == jsonObject.optInt("result")) {
                        collectCallBack.success();
                    } else {
                        collectCallBack.failed(jsonObject.optString("description"));
                    }
                } catch (JSONException je) {
                    // A body that is not JSON is reported through failed after printing the trace.
                    je.printStackTrace();
                    collectCallBack.failed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                collectCallBack.failed("网络出错，请再次尝试");
            }
        });
        // The first timeout is 500000 ms with one retry, and a backoff multiplier of 1.0 doubles
        // the retry's timeout to 1000000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        requestQueue.add(request);
    }


    public void cancelCollect(RequestQueue requestQueue, String userId, String tId, String cTid) {
        // Same pattern as collectPost, but the URL also carries collectId taken from cTid, and the
        // reply is judged the same way.
        String url = Config.getInstance().getBaseDomin() + "ocuser/delcollect?userinfoid=" + userId + "&tid=" + tId + "&collectId=" + cTid + "&clienttype=android";

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        collectCallBack.success();
                    } else {
                        collectCallBack.failed(jsonObject.optString("description"));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    collectCallBack.failed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                collectCallBack.failed("网络出错，请再次尝试");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        requestQueue.add(request);
    }

}
