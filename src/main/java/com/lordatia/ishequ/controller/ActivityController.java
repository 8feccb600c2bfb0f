/*
 * Fetches an activity's comment page, posts a remark and sends a good for that activity, reporting
 * through one ActivityCallBack. The caller passes the user id into each call rather than it being
 * read from Config. A reply counts as success only when its result is 200; otherwise the server's
 * message goes to getFailed, and network errors or bodies that are not JSON send a fixed message.
 * All three requests get a single retry with a longer timeout than Volley's default.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.ActivityDeatilResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivityController {


    private RequestQueue queue;
    private ActivityCallBack callBack;

    public ActivityController(RequestQueue queue, ActivityCallBack callBack) {
        this.queue = queue;
        this.callBack = callBack;
    }

    /**
     * Reads page of activity aId; ActivityDeatilResponse does the parsing, and on a non-200 result
     * its getMsg text goes to getFailed.
     */
    public void getComment(String userId, int aId, int page) {
        String url = Config.getInstance().getBaseDomin() + "freeteam/showTeamactivityinfo?activityid=" + aId + "&userinfoid=" + userId + "&page=" + page + "&clienttype=android";

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                ActivityDeatilResponse detailResponse = new ActivityDeatilResponse(response);
                if (200 == detailResponse.getResult()) {
                    callBack.getComment(detailResponse);

                } else {
                    callBack.getFailed(detailResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        // Volley allows 50000 ms for the first attempt and, with one retry and backoff multiplier
        // 1, 100000 ms for the retry. A slow server can therefore hold the request about 150 s
        // before onErrorResponse runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));
        queue.add(stringRequest);
    }


    /**
     * Posts content as a remark on activity aId for userId; success calls remark().
     */
    public void remark(String userId, int aId, String content) {
        String url = Config.getInstance().getBaseDomin() + "freeteam/addremark";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    if (200 == result) {
                        callBack.remark();
                    } else {
                        callBack.getFailed(jsonObject.optString("description"));

                    }
                } catch (JSONException e) {
                    // A non-JSON response prints a stack trace and reports a failure.
                    e.printStackTrace();
                    callBack.getFailed("网络出错，请再次尝试");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The remark is URL-encoded into a form-style body.
                String param;
                try {
                    // userId and aId go in unencoded, so userId must already be valid as a form
                    // value.
                    param = "activityid=" + aId + "&userinfoid=" + userId + "&remarkvalue=" + URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
                return param.getBytes();
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));
        queue.add(stringRequest);
    }

    /**
     * Sends the good as a GET with both ids in the query; success calls sendGoode().
     */
    public void sendGood(String userId, int aId) {
        String url = Config.getInstance().getBaseDomin() + "freeteam/activitygood?userinfoid=" + userId + "&activityid=" + aId;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    if (200 == result) {
                        callBack.sendGoode();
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
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });

        // Ten times the timeout of the other two requests here: 500000 ms for the first attempt
        // and 1000000 ms for the single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        queue.add(stringRequest);
    }
}
