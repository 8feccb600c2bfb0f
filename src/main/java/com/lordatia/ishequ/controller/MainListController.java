/*
 * Loads one page of the home bulletin list for the user id held by Config. It reports the parsed
 * MainListResponse, or a failure message, through the nested MainListCallBack.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.MainListResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

public class MainListController {

    private RequestQueue queue;
    private MainListCallBack callBack;

    public MainListController(RequestQueue queue, MainListCallBack callBack) {
        this.queue = queue;
        this.callBack = callBack;
    }

    public void getList(int page) {
        // The user id is read from Config each time a page is requested, so it reflects the
        // current login.
        String url = Config.getInstance().getBaseDomin()
                + "ocbulletin/appindex?userinfoid="
                + Config.getInstance().getUserId()
                + "&page=" + page + "&clienttype=android";
        // Logs the full URL under the "url" tag.
        LogUtils.log("url", url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MainListResponse response = new MainListResponse(s);
                if (200 == response.getResult()) {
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
        // With a null queue the request is never sent and neither callback method runs.
        if (queue != null) {
            queue.add(request);
        }
    }


    /**
     * Declared inside the controller; exactly one of its two methods fires for each request that
     * is sent.
     */
    public interface MainListCallBack {

        void getListSuccess(MainListResponse response);

        void getFailed(String msg);
    }
}
