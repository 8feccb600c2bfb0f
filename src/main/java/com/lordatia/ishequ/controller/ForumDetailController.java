/*
 * Loads the reply list of a forum topic and ends a help topic, reporting each result through one
 * ForumDetailCallBack. The reply list comes in three forms: paged, paged with a cookie user, and a
 * help form. Three of the four requests hit the same ocbbs getBbsreplyList path under Config's
 * base domain; they differ in the query and in the response class that parses the body. Every
 * failure, from any method, goes to getDetailFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.ForumDetailResponse;
import com.lordatia.ishequ.model.response.HelpDetailResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailController {
    private ForumDetailCallBack callBack;
    private RequestQueue queue;

    public ForumDetailController(ForumDetailCallBack callBack, RequestQueue requestQueue) {
        this.callBack = callBack;
        this.queue = requestQueue;
    }


    public void getForumDetail(int tId, int pageNum) {
        // Example: tId 12 and pageNum 2 give
        // ...ocbbs/getBbsreplyList?tid=12&pageNum=2&clienttype=android.
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getBbsreplyList?tid=" + tId + "&pageNum=" + pageNum + "&clienttype=android";
        // The full URL is passed to LogUtils.log under the tag "url" before the request is built.
        LogUtils.log("url",url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ForumDetailResponse response = new ForumDetailResponse(s);
                // ForumDetailResponse is built from the body. Result 200 sends the whole object
                // on; otherwise its description becomes the tip.
                if (200 == response.getResult()) {
                    callBack.getDetailSuccess(response);

                } else {
                    callBack.getDetailFailed(response.getDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getDetailFailed("网络出错，请再次尝试");
            }
        });
        // No retry policy is set anywhere in this class, so Volley's defaults apply to every
        // request here.
        queue.add(request);
    }
    /**
     * Same endpoint as the two-argument overload, but it adds cookieuser, drops clienttype and
     * builds the request through BaseController.get.
     */
    public void getForumDetail(int tId, int pageNum,String userId) {
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getBbsreplyList?tid=" + tId+"&cookieuser="+userId + "&pageNum=" + pageNum;

        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ForumDetailResponse response = new ForumDetailResponse(s);
                if (200 == response.getResult()) {
                    callBack.getDetailSuccess(response);

                } else {
                    callBack.getDetailFailed(response.getDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getDetailFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    /**
     * Asks for the same reply list with no page number and parses it as HelpDetailResponse.
     * Success goes to getHelpDetailSuccess, while failure still goes to getDetailFailed.
     */
    public void getHelpDetail(int tid) {
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getBbsreplyList?tid=" + tid + "&clienttype=android";

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                HelpDetailResponse response = new HelpDetailResponse(s);
                if (200 == response.getResult()) {
                    callBack.getHelpDetailSuccess(response);

                } else {
                    callBack.getDetailFailed(response.getDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getDetailFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);

    }


    /**
     * Only result 200 calls getSuccess. A non-JSON body calls getDetailFailed.
     */
    public void endHelp(String userId, int tId) {
        // Of the four methods, only this one sends userinfoid. The reply is read with a bare
        // JSONObject, since only result and description are used.
        String url = Config.getInstance().getBaseDomin() + "ocbbs/bbshelpOver?userinfoid=" + userId + "&tid=" + tId;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (200 == object.optInt("result")) {
                        callBack.getSuccess();
                    } else {
                        callBack.getDetailFailed(object.optString("description"));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    callBack.getDetailFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getDetailFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }
}
