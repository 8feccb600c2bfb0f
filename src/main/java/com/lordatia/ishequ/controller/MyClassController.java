/*
 * Fetches the current user's courses page by page and requests payment data for one course,
 * reporting to a MyClassCallBack. Both requests go onto the queue given at construction. A 200
 * result goes to myClass or pay, while other result codes and transport errors go to getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.MyClassResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClassController {
    /**
     * Static final, so the base domain is read once when the class is initialised; a later change
     * in Config does not reach these URLs.
     */
    private static final String URL = Config.getInstance().getBaseDomin();
    private MyClassCallBack classCallBack;
    private RequestQueue queue;

    public MyClassController(MyClassCallBack classCallBack, RequestQueue queue) {
        this.classCallBack = classCallBack;
        this.queue = queue;
    }

    public interface MyClassCallBack {

        void myClass(MyClassResponse response);

        void pay(String s);

        void getFailed(String e);
    }

    public void getMyClass(int page) {
        // The user id is read from Config at call time, and oldornew=1 and clienttype=android are
        // fixed, e.g. page 2 adds &page=2 before them.
        String url = URL + "school/mycoursePage?userinfoid=" + Config.getInstance().getUserId() +
                "&page=" + page + "&oldornew=1&clienttype=android";

        LogUtils.log("url", url);
        // A plain StringRequest, which Volley sends as GET.
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MyClassResponse response = new MyClassResponse(s);

                if (response.getResult() == 200)
                    classCallBack.myClass(response);
                else
                    classCallBack.getFailed(response.getDsc());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                classCallBack.getFailed("网络出错，请再次尝试");
            }
        });

        queue.add(request);
    }

    public void getPay(int id, boolean isZhi) {
        int i;

        // isZhi picks the paytype: true sends 0 and false sends 1, e.g. getPay(7, true) requests
        // courseid=7&paytype=0.
        if (isZhi)
            i = 0;
        else
            i = 1;

        String url = URL + "ailipaytool/schoolpay?" +
                "courseid=" + id + "&paytype=" + i;

        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject object;
                try {
                    object = new JSONObject(s);
                    if (200 == object.optInt("result")) {
                        // The detail field goes to pay as a string; optString yields an empty
                        // string when detail is absent.
                        classCallBack.pay(object.optString("detail"));
                    } else {
                        classCallBack.getFailed(object.optString("description"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                classCallBack.getFailed("网络出错，请再次尝试");
            }
        });

        queue.add(request);
    }
}
