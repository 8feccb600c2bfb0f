package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.AcAreaResponse;
import com.lordatia.ishequ.model.response.AcDetailResponse;
import com.lordatia.ishequ.model.response.AcListResponse;
import com.lordatia.ishequ.utils.Config;

/**
 * Loads activity areas, pages of activities and one activity's details from the server through a
 * caller-supplied Volley queue, reporting to a single AcCallBack. Each method sends a GET whose
 * query carries Config's user id and parses the body with a response class. It calls the success
 * method only when that class reports result 200; otherwise getFailed gets the parsed dsc, or a
 * fixed message when the request itself fails.
 */
public class AcController {

    private RequestQueue queue;

    private AcCallBack callBack;


    public AcController(AcCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * Lists the areas whose ids getList accepts as a filter.
     */
    public void getArea() {

        String url = Config.getInstance().getBaseDomin() + "activity/activityarealist?userinfoid=" + Config.getInstance().getUserId() + "&clienttype=" + "android";

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AcAreaResponse areaResponse = new AcAreaResponse(response);
                if (200 == areaResponse.getResult()) {
                    callBack.getArea(areaResponse);
                } else {
                    callBack.getFailed(areaResponse.getDsc());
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
     * An areaid of 0 means no area filter. For example, page 2 with areaid 0 goes to
     * activity/activitypage, while areaid 5 goes to activity/activityonearealist with
     * activityareaid=5 and page=2.
     */
    public void getList(int areaid, int page) {

        String baseUrl = Config.getInstance().getBaseDomin();

        if (areaid != 0) {
            baseUrl = baseUrl + "activity/activityonearealist?userinfoid=" + Config.getInstance().getUserId() + "&activityareaid=" + areaid + "&page=" + page;
        } else {
            baseUrl = baseUrl + "activity/activitypage?userinfoid=" + Config.getInstance().getUserId() + "&page=" + page;
        }

        StringRequest request = new StringRequest(baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AcListResponse listResponse = new AcListResponse(response);
                if (200 == listResponse.getResult()) {
                    callBack.getList(listResponse);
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

        queue.add(request);
    }


    /**
     * Fetches one activity by id and delivers it through getDerail.
     */
    public void getDetail(int id) {
        String url = Config.getInstance().getBaseDomin() + "activity/activityinfo?userinfoid=" + Config.getInstance().getUserId() + "&activityid=" +id;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AcDetailResponse detailResponse = new AcDetailResponse(response);
                if (200 == detailResponse.getResult()) {
                    callBack.getDerail(detailResponse);
                } else {
                    callBack.getFailed(detailResponse.getDsc());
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
     * Has one success method per request kind, plus getFailed, which all three requests share, so
     * getFailed alone does not show which call failed.
     */
    public interface AcCallBack {

        void getList(AcListResponse response);

        void getArea(AcAreaResponse response);

        void getFailed(String dsc);

        void getDerail(AcDetailResponse response);

    }
}
