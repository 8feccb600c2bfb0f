/*
 * Talks to the school notification endpoints: a check for new messages, a paged message list and a
 * per-message request, all plain GETs carrying the user id from Config. Results go to the
 * ClassNotifyCallBack, whose getNoti receives a parsed page from getNoti and null from getDetail.
 * No retry policy is set, so Volley's defaults apply.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.CNotifyResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassNotifyController {

    /**
     * Evaluated once when the class is initialised, so a base domain set in Config after that
     * point is not seen by this controller.
     */
    private static final String BASE_URL = Config.getInstance().getBaseDomin();
    private RequestQueue queue;
    private ClassNotifyCallBack callBack;

    public ClassNotifyController(ClassNotifyCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * A 200 result calls hasNew(); any other result and transport errors call getFailed with an
     * empty string rather than a message.
     */
    public void hasNew() {
        String url = BASE_URL + "school/schoolnewmsg?userinfoid=" + Config.getInstance().getUserId() + "&clienttype=android";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            int code = result.optInt("result");
                            if (200 == code){
                                callBack.hasNew();
                            } else {
                                callBack.getFailed("");
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only printed, and the callback gets no
                            // call for this check.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("");
            }
        });
        queue.add(request);
    }

    /**
     * page is passed through unchanged; the parsed CNotifyResponse goes to getNoti on 200,
     * otherwise its description goes to getFailed.
     */
    public void getNoti(int page){
        String url = BASE_URL + "school/schoolnewmsgpage?userinfoid=" + Config.getInstance().getUserId() + "&page=" + page + "&clienttype=android";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        CNotifyResponse response = new CNotifyResponse(s);
                        if (200 == response.getResult()){
                            callBack.getNoti(response);
                        } else {
                            callBack.getFailed(response.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    /**
     * The id is sent as the "megid" query parameter.
     */
    public void getDetail(final int id){
        String url = BASE_URL + "school/schoolnewmsginfo?userinfoid=" + Config.getInstance().getUserId() + "&megid=" + id + "&clienttype=android";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            int code = result.optInt("result");
                            // Only a 200 result produces a callback here; any other result or an
                            // unparsable body ends with none, while transport errors still reach
                            // getFailed.
                            if (200 == code){
                                // Success carries no data: getNoti is called with null, so getNoti
                                // implementations have to handle a null argument.
                                callBack.getNoti(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    /**
     * hasNew comes only from hasNew(), getNoti from both getNoti and getDetail, and getFailed from
     * every request.
     */
    public interface ClassNotifyCallBack{
        void hasNew();
        void getNoti(CNotifyResponse notifyResponse);
        void getFailed(String dsc);
    }
}
