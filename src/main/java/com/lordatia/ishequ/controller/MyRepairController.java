/*
 * Runs four repair GET requests through BaseController.get, queues each on the shared queue and
 * reports to one MyRepairCallBack. repairList, getDetail and getPro parse the reply into a
 * response object and branch on its result code. getWrite reads the JSON itself and takes two
 * fields from its detail object. Non-200 results and transport errors from all four end in
 * getFailed, so concurrent requests share that one failure method.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.ComplaintDetailResponse;
import com.lordatia.ishequ.model.response.RepairListResponse;
import com.lordatia.ishequ.model.response.RepairProResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRepairController {
    private MyRepairCallBack callBack;
    private RequestQueue queue;

    public MyRepairController(MyRepairCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void repairList(final String userId, int type, int page) {
        // userId is sent under uuid, e.g. ("u1", 2, 1) ends the URL with uuid=u1&type=2&page=1.
        String url = Config.getInstance().getBaseDomin() + "maintain/getMaintainList?uuid=" + userId + "&type=" + type + "&page=" + page;

        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                RepairListResponse response = new RepairListResponse(s);

                // Success needs a result code of exactly 200; otherwise the parsed description
                // goes to getFailed.
                if (200 == response.getResult()) {
                    callBack.repairList(response);
                } else {
                    callBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");

            }
        });

        queue.add(stringRequest);
    }

    public void getDetail(int id, int type, String userId) {
        // The repair id is sent as maintainid and the type argument under the name cookietype.
        String url = Config.getInstance().getBaseDomin() + "maintain/getUserMaintainList?maintainid=" +
                id + "&uuid=" + userId + "&cookietype=" + type;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ComplaintDetailResponse response = new ComplaintDetailResponse(s);

                if (200 == response.getResult()) {
                    callBack.getDetail(response);
                } else {
                    callBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");

            }
        });

        queue.add(stringRequest);
    }

    public void getPro(int id) {
        // Only the repair id is sent; a 200 reply parsed as RepairProResponse goes to getPro.
        String url = Config.getInstance().getBaseDomin() + "maintain/maintainDispose?maintainid=" + id;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                RepairProResponse response = new RepairProResponse(s);

                if (200 == response.getResult()) {
                    callBack.getPro(response);
                } else {
                    callBack.getFailed(response.getDsc());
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

    public void getWrite(int id){
        // Reads the JSON directly instead of through a response class, so the field names datatime
        // and satisfaction_description are fixed here.
        String url=Config.getInstance().getBaseDomin()+"maintain/maintainSatisfaction?maintainid="+id;

        StringRequest request=BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject object;

                try {
                    object=new JSONObject(s);

                    // optInt gives 0 when result is missing, so such a reply goes to getFailed,
                    // with an empty description if that field is also missing.
                    if (200==object.optInt("result")){
                        JSONObject detail;

                        detail=object.optJSONObject("detail");
                        // optJSONObject returns null when detail is absent or not an object, and
                        // then neither callback method is called for this request.
                        if (detail!=null){
                            callBack.getWrite(detail.optString("datatime"),detail.optString("satisfaction_description"));
                        }
                    }else{
                        callBack.getFailed(object.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
