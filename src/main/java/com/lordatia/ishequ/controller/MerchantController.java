/*
 * Sends merchant requests on a shared Volley queue and reports each outcome to one
 * MerchantCallBack. Each method builds its URL from Config's base domain, queues a request with a
 * response listener and an error listener, and returns at once, so results arrive later through
 * the listeners. A result code of 200 goes to the matching success method. Other codes pass the
 * server description to getFailed, and a transport error passes a fixed network-error message to
 * getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.MerDetailResponse;
import com.lordatia.ishequ.model.response.MerchantListRessponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantController {
    private MerchantCallBack callBack;
    private RequestQueue queue;

    public MerchantController(MerchantCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getList(int page, int providerType, int selltype) {
        // The page number is appended as is, e.g. page 3 ends the URL with getProviderAll?page=3.
        String url = Config.getInstance().getBaseDomin() + "merchant/getProviderAll?page=" + page;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MerchantListRessponse ressponse = new MerchantListRessponse(s);

                // Only exactly 200 counts as success; any other parsed code is reported as a
                // failure with its description.
                if (200 == ressponse.getResult()) {
                    callBack.getListSuccess(ressponse);
                } else {
                    callBack.getFailed(ressponse.getDsc());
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

    public void collectMer(int id,String userId){
        String url=Config.getInstance().getBaseDomin()+"merchant/addCommodityProvider?userinfoid="+userId+"&providerid="+id+"&clienttype=android";

        // Built as a plain StringRequest rather than through BaseController, so Volley sends it as
        // GET with the user, the provider id and the android client type in the query.
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject object;
                try {
                    object=new JSONObject(s);

                    // optInt gives 0 when result is absent or not a number, which takes the
                    // failure branch; optString gives an empty description when description is
                    // absent.
                    if (200==object.optInt("result")){
                        callBack.getSuccess();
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

        queue.add(stringRequest);
    }

    public void getDetail(int id) {
        String url = Config.getInstance().getBaseDomin() + "merchant/getProviderInfo?providerId=" + id;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MerDetailResponse response = new MerDetailResponse(s);

                if (200 == response.getResult()) {
                    callBack.getDetailSuccess(response);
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
}
