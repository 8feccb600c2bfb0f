/*
 * Loads one page of history activity records for a given year through a BaseController GET. It
 * hands the parsed HistoryResponse or an error message to HistoryCallBack.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.HistoryResponse;
import com.lordatia.ishequ.utils.Config;

public class HistoryController {

    private HistoryCallBack callBack;
    private RequestQueue queue;

    public HistoryController(HistoryCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * 获取历史回顾活动记录
     */
    public void getList(int page, String year) {
        // year is a string inserted into the query unencoded, and page is the integer page number.
        String url = Config.getInstance().getBaseDomin()
                + "history/historyactivitylist?page="
                + page + "&year=" + year;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                HistoryResponse response = new HistoryResponse(s);
                // HistoryResponse parses the body. A result of 200 delivers the whole response,
                // and anything else delivers its description.
                if (response.getResult() == 200) {
                    callBack.getListSuccess(response);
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
}
