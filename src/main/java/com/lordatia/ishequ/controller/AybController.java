/*
 * Loads a filter list and paged, type-filtered list entries from the "mservice" endpoints and
 * routes each parsed response to the AybCallBack. The callback is fixed at construction, but the
 * RequestQueue is passed into every call, so one controller can post to different queues. Both
 * requests are GETs with the same long retry policy and the same success rule: a parsed result of
 * 200 goes to the matching success method, anything else to getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.AybFilterResponse;
import com.lordatia.ishequ.model.response.AybListResponse;
import com.lordatia.ishequ.utils.Config;

public class AybController {

    private AybCallBack callBack;

    public AybController(AybCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The body is parsed by AybFilterResponse; a non-200 result forwards its description, and a
     * transport error forwards the fixed network-error message.
     */
    public void getFilter(RequestQueue queue){
        String url = Config.getInstance().getBaseDomin() + "mservice/getAunttype";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AybFilterResponse filterResponse = new AybFilterResponse(response);
                        if (200 == filterResponse.getResult()){
                            callBack.getFilterSuccess(filterResponse);
                        } else {
                            callBack.getFailed(filterResponse.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        // 500000 ms first timeout and one retry; backoff multiplier 1 lets the retry wait up to
        // 1000000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        queue.add(request);
    }

    public void getList(RequestQueue queue, int page, int type) {
        // page and type are inserted unencoded; for example page 2 and type 3 give
        // "...getAuntDetailList?page=2&type=3".
        String url = Config.getInstance().getBaseDomin() + "mservice/getAuntDetailList?page=" + page + "&type=" + type;
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AybListResponse listResponse = new AybListResponse(response);
                        if (200 == listResponse.getResult()) {
                            callBack.getListSuccess(listResponse);
                        } else {
                            callBack.getFailed(listResponse.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        queue.add(request);
    }

}
