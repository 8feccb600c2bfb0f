/*
 * Loads the sub-replies of one reply and posts a new sub-reply, reporting to one
 * MoreReplyCallBack. The queue is passed on each call instead of being stored. Loading outcomes go
 * to success or failed and posting outcomes go to replySuccess or replyFailed, with a 200 result
 * code counting as success in both.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.MoreReplyResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MoreReplyController {
    private MoreReplyCallBack callBack;

    public MoreReplyController(MoreReplyCallBack callBack) {
        this.callBack = callBack;
    }

    public void getMoreReply(RequestQueue queue, int rid) {
        // rid selects the parent reply, e.g. rid 42 ends the URL with getbbsreplysubList?rid=42.
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getbbsreplysubList?rid=" + rid;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MoreReplyResponse response = new MoreReplyResponse(s);
                if (200 == response.getResult()) {
                    callBack.success(response);
                } else {
                    callBack.failed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.failed("网络出错，请再次尝试");
            }
        });

        queue.add(stringRequest);
    }

    public void reply(RequestQueue queue, String userinfoid, String rcontents, int rid) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/newBBSreplySub";
        // Only the free-text rcontents is URL-encoded, so an & or = typed by the user cannot split
        // the form body into extra fields.
        String params = "rid=" + rid + "&userinfoid=" + userinfoid + "&rcontents=" + encodeParam(rcontents);

        StringRequest stringRequest = BaseController.post(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject object;
                try {
                    object = new JSONObject(s);

                    if (200 == object.optInt("result")) {
                        callBack.replySuccess();
                    } else {
                        callBack.replyFailed(object.optString("description"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.replyFailed("网络出错，请再次尝试");

            }
        });

        // The first attempt times out after 500000 ms with one retry; backoff 1.0 makes Volley
        // double the timeout, so the retry waits up to 1000000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0F));
        queue.add(stringRequest);
    }

    private static String encodeParam(String value) {
        try {
            // Form-encodes as UTF-8, e.g. "a b&c" becomes "a+b%26c"; String.valueOf turns null
            // into the text "null" first.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the JVM, so this fallback that returns the raw text is
            // not expected to run.
            return String.valueOf(value);
        }
    }
}
