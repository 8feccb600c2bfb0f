/*
 * Issues comment, join, avatar-upload and report requests to the forum server over Volley and
 * reports each outcome through one CommentCallBack. The callback and the RequestQueue are fixed at
 * construction and shared by all four methods, so every outcome lands in commnetSuccess or
 * commentFailed whichever request produced it. Each method builds a URL and body, attaches a
 * 500000 ms retry policy, enqueues the request and returns before the reply arrives. A reply
 * counts as success only when its result equals 200.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.request.CommentRequest;
import com.lordatia.ishequ.model.response.CommentResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentController {
    private CommentCallBack commentCallBack;
    private RequestQueue requestQueue;

    public CommentController(CommentCallBack commentCallBack, RequestQueue requestQueue) {
        this.commentCallBack = commentCallBack;
        this.requestQueue = requestQueue;

    }

    /**
     * The URL and the body both come from the CommentRequest, through buildUrl and url. The reply
     * is parsed by CommentResponse, not by a local JSONObject, so no JSONException is caught here.
     */
    public void comment(CommentRequest commentRequest) {

        String url = commentRequest.buildUrl();
        StringRequest request = BaseController.post(url, commentRequest.url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                CommentResponse commentResponse = new CommentResponse(s);
                if (200 == commentResponse.getResult()) {
                    commentCallBack.commnetSuccess();
                } else {
                    commentCallBack.commentFailed(commentResponse.getDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                commentCallBack.commentFailed("网络出错，请再次尝试");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * content must not be null, since isEmpty is called on it; an empty string leaves the
     * joincontents field out of the body entirely.
     */
    public void attend(int tId, String userId, String sid, String content) {

        String joinct = "";
        if (!content.isEmpty()) {
            try {
                // Percent-encoding keeps characters such as & or = in the text from splitting the
                // form body; for example "a&b" becomes "a%26b".
                joinct = "&joincontents=" + URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                joinct = "&joincontents=" + content;
            }
        }

        String url = Config.getInstance().getBaseDomin() + "ocuser/newBBStopicJoin";

        // Example with tId 7, userId "u1", sid "s2" and content "hi":
        // tid=7&userinfoid=u1&sid=s2&joincontents=hi&clienttype=android.
        final String body = "tid=" + tId + "&userinfoid=" + userId + "&sid=" + sid + joinct + "&clienttype=android";

        // Built directly, not through BaseController.post, so that the anonymous subclass below
        // can supply the body.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        commentCallBack.commnetSuccess();
                    } else {
                        commentCallBack.commentFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException je) {
                    // Non-JSON reply is reported through commentFailed.
                    je.printStackTrace();
                    commentCallBack.commentFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                commentCallBack.commentFailed("网络出错，请再次尝试");
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Returns the prebuilt form string as the POST body, encoded with the platform
                // default charset.
                return body.getBytes();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        requestQueue.add(request);
    }


    /**
     * picBase64 goes into the body unchanged, so the caller supplies the whole image text; success
     * and failure reuse the comment callbacks.
     */
    public void upLoadPic(String id, String picBase64) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/editUpic";

        // Body is id=<id>&anpic=<picBase64>, with no clienttype, unlike attend.
        final String body = "id=" + id + "&anpic=" + picBase64;

        StringRequest request = BaseController.post(url, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        commentCallBack.commnetSuccess();
                    } else {
                        commentCallBack.commentFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    commentCallBack.commentFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                commentCallBack.commentFailed("网络出错，请再次尝试");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        requestQueue.add(request);
    }


    /**
     * content is sent as the entire POST body, so the caller builds the whole form string of
     * fields itself.
     */
    public void report(String content) {
        String url = Config.getInstance().getBaseDomin() + "ocuser/newBBSinform";

        StringRequest request = BaseController.post(url, content, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        commentCallBack.commnetSuccess();
                    } else {
                        commentCallBack.commentFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    commentCallBack.commentFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                commentCallBack.commentFailed("网络出错，请再次尝试");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        requestQueue.add(request);

    }

}
