/*
 * Sends an activity's comment requests through a shared Volley queue and reports each outcome
 * through one AcComCallBack. The three requests are posting a remark, fetching a page of remarks,
 * and joining the activity. Each method builds its URL from Config's base domain and user id,
 * queues a StringRequest, and on the reply calls either the matching success method or getFailed.
 * A reply counts as success only when its result field is 200; otherwise the server's description
 * is passed on, and transport errors or bodies that are not JSON pass a fixed message. attend
 * alone shows a progress dialog, which it dismisses before any callback runs.
 */
package com.lordatia.ishequ.controller;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.NotiComListResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.UploadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AcComController {

    /**
     * Receives every outcome of this controller; one method runs per queued request, and getFailed
     * serves failures of all three calls.
     */
    public interface AcComCallBack {

        void com();

        void getList(NotiComListResponse response);

        /**
         * Gets the detail field of a successful join reply, or an empty string when the reply has
         * none.
         */
        void attendSuccess(String s);

        void getFailed(String error);

    }


    private RequestQueue queue;
    private AcComCallBack comCallBack;


    public AcComController(AcComCallBack comCallBack, RequestQueue queue) {
        this.comCallBack = comCallBack;
        this.queue = queue;
    }

    /**
     * Posts a remark for activity id, with the remark URL-encoded into the form body. A result of
     * 200 calls com(); a missing result reads as 0 and goes to getFailed with the description,
     * which is empty if absent.
     */
    public void com(final int id, final String remark) {

        String url = Config.getInstance().getBaseDomin() + "activity/activityremark?clienttype=android";
        Log.e("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    if (200 == result) {
                        comCallBack.com();
                    } else {
                        comCallBack.getFailed(jsonObject.optString("description"));
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is reported to the caller as a failure.
                    e.printStackTrace();
                    comCallBack.getFailed("网络出错，请再次尝试");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                comCallBack.getFailed("网络出错，请再次尝试");
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {

                String body;
                try {
                    // The body is rebuilt whenever Volley asks for it, so the user id is read from
                    // Config at send time rather than when com was called.
                    body = "userinfoid=" + Config.getInstance().getUserId() + "&activityid=" + id + "&remarkvalue=" + URLEncoder.encode(remark, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Java guarantees UTF-8, so this only turns the checked exception into an
                    // unchecked one.
                    throw new RuntimeException(e);
                }

                return body.getBytes();
            }
        };

        queue.add(stringRequest);
    }


    /**
     * Fetches one page of remarks for activity id with a GET whose parameters are all in the query
     * string. NotiComListResponse does the parsing, and a non-200 result passes its dsc to
     * getFailed.
     */
    public void getList(int id, int page) {

        String url = Config.getInstance().getBaseDomin() + "activity/activityremarklist?userinfoid=" + Config.getInstance().getUserId() +
                "&activityid=" + id + "&page=" + page;

        Log.e("url", url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                NotiComListResponse listResponse = new NotiComListResponse(response);
                if (200 == listResponse.getResult()) {
                    comCallBack.getList(listResponse);
                } else {
                    comCallBack.getFailed(listResponse.getDsc());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                comCallBack.getFailed("网络出错，请再次尝试");
            }
        });

        queue.add(stringRequest);
    }


    /**
     * Joins activity id and shows an UploadingDialog on context until a reply or error arrives, so
     * context must be able to host a dialog when this is called.
     */
    public void attend(Context context, final int id, final String content) {

        final UploadingDialog dialog = new UploadingDialog(context);
        dialog.show();

        String url = Config.getInstance().getBaseDomin() + "activity/activityjoin";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissing first closes the dialog on every reply path, including the JSON
                // failure below.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    if (200 == result) {
                        // On success the reply's detail string is handed on, or an empty string if
                        // it is absent.
                        comCallBack.attendSuccess(jsonObject.optString("detail"));
                    } else {
                        comCallBack.getFailed(jsonObject.optString("description"));
                    }

                } catch (JSONException e) {
                    // On unparseable JSON the dialog is already dismissed and a failure is reported.
                    e.printStackTrace();
                    comCallBack.getFailed("网络出错，请再次尝试");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                comCallBack.getFailed("网络出错，请再次尝试");
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // content is appended as-is right after the activity id, with no separator or
                // encoding added. A null content adds nothing, so the body then ends at the id.
                String subStr = "";
                if (null != content) {
                    subStr = content;
                }
                String str = "userinfoid=" + Config.getInstance().getUserId() + "&activityid=" + id + subStr;
                return str.getBytes();
            }
        };
        queue.add(stringRequest);

    }
}
