/*
 * Asks the server for the latest version record, sending the running version name, and hands the
 * parsed VersionResponse or a failure message to the VersionCallBack given at construction. The
 * request is built through BaseController.get, then gets a short retry policy before it is queued.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.VersionResponse;
import com.lordatia.ishequ.utils.Config;

public class VersionController {
    private VersionCallBack callBack;
    private RequestQueue queue;

    public VersionController(VersionCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getVersion(String versionName) {
        // versionName is appended without encoding, so a name with spaces or ampersands would
        // change the query.
        String url = Config.getInstance().getBaseDomin() + "version/getLastVersion?type=5&android=android&versionid="
                + versionName;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                VersionResponse response = new VersionResponse(s);
                if (200 == response.getResult()) {
                    callBack.getVersion(response);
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

        // The first attempt waits 500 ms; with multiplier 1.0 the single retry waits 1000 ms. A
        // server that never answers reaches getFailed after about 1.5 s.
        request.setRetryPolicy(new DefaultRetryPolicy(500, 1, 1.0f));
        queue.add(request);

    }

    /**
     * getFailed receives either the server's description or the fixed network message.
     */
    public interface VersionCallBack {
        void getVersion(VersionResponse response);

        void getFailed(String msg);
    }

}
