/*
 * Asks the server about the current user's team in one area and lists the user's own groups, then
 * passes the results to a GACallback. Each method builds a GET URL from the base domain and the
 * user id held by Config, then adds the request to the shared RequestQueue. A response whose
 * result is 200 goes to the matching success method. Any other result, an unparsable body, or a
 * network error goes to getFailed with a message. One ErrorListener instance serves both requests.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.ForumPlantResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自治区域-圈主相关的接口
 */

public class GAController {

    /**
     * Evaluated once, when the class is initialized, so every request built here uses the base
     * domain that Config returned at that moment.
     */
    private final static String URL = Config.getInstance().getBaseDomin();
    private GAController.GACallback callback;
    private RequestQueue queue;
    private ErrorListener errorListener;

    public GAController(GAController.GACallback callback, RequestQueue queue) {
        this.callback = callback;
        this.queue = queue;
        // A single listener is created per controller and shared by both requests, so every Volley
        // error becomes the same getFailed text.
        errorListener = new ErrorListener();
    }

    /**
     * 查看当前自治区域请求状态
     */
    public void getCAStatus(String areaId) {
        // areaId is concatenated into the query as given, so it must already be safe to use in a
        // URL.
        String url = URL + "ocbbs/queryteam?userinfoid=" + Config.getInstance().getUserId()
                + "&sid=" + areaId + "&clienttype=android";
        LogUtils.url(url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt returns 0 when "result" is missing, so a body without that key takes
                    // the failure branch.
                    if (200 == jsonObject.optInt("result")) {
                        JSONObject object = jsonObject.optJSONObject("detail");
                        // Maps the server keys joinflay, createtop and joinnum onto status,
                        // isMyFirst and size; joinnum is read as a string, not as a number.
                        callback.getAreaStatus(object.optInt("joinflay"),
                                object.optInt("createtop"), object.optString("joinnum"));
                    } else {
                        callback.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a body that is not a JSON object lands here, and it is reported with
                    // the same text as a network failure.
                    callback.getFailed("网络出错，请再次尝试");
                }
            }
        }, errorListener);
        queue.add(request);
    }

    /**
     * 我的群组
     */
    public void myGroup() {
        String url = URL + "ocbbs/myteam?userinfoid="
                + Config.getInstance().getUserId() + "&clienttype=android";
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // ForumPlantResponse parses the raw body itself; its getResult and getDsc supply
                // the status code and the server description.
                ForumPlantResponse response = new ForumPlantResponse(s);
                if (200 == response.getResult()) {
                    callback.myGroup(response);
                } else {
                    callback.getFailed(response.getDsc());
                }
            }
        }, errorListener);
        queue.add(request);
    }

    private class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            callback.getFailed("网络出错，请再次尝试");
        }
    }


    /**
     * Implemented by the screen that owns the controller; exactly one of its methods fires for
     * each completed request.
     */
    public interface GACallback {

        void getAreaStatus(int status, int isMyFirst, String size);

        void getFailed(String s);

        void myGroup(ForumPlantResponse response);
    }
}
