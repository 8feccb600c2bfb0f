/*
 * Submits a scanned code for a user and routes the server's answer through the CodeCallBack. The
 * JSON "result" chooses the branch: 200 passes "detail" to setCode, 301 passes "detail" to intent,
 * and any other code passes "description" to getFailed.
 */
package com.lordatia.ishequ.controller;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeController {

    private CodeCallBack codeCallBack;
    private RequestQueue queue;

    public CodeController(CodeCallBack codeCallBack, RequestQueue queue) {
        this.codeCallBack = codeCallBack;
        this.queue = queue;
    }

    /**
     * code and userId are percent-encoded before being put into the query, so characters such as
     * & or # in a scanned code stay part of its value.
     */
    public void pushCode(String code, String userId) {

        String url = Config.getInstance().getBaseDomin() +
                "scan/scancode?userinfoid=" + Uri.encode(userId) + "&code=" + Uri.encode(code) + "&clienttype=android";
        // Logs the full request URL, including the encoded code and user id.
        LogUtils.log("url", url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int result = object.optInt("result");
                    if (200 == result) {
                        // optString returns "" when "detail" is absent, so setCode and intent may
                        // receive an empty string.
                        codeCallBack.setCode(object.optString("detail"));
                    } else if (301 == result) {
                        codeCallBack.intent(object.optString("detail"));
                    } else {
                        codeCallBack.getFailed(object.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable body and a transport error both produce the fixed
                    // network-error message.
                    codeCallBack.getFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                codeCallBack.getFailed("网络出错，请再次尝试");
            }
        });
        // 500000 ms first timeout and one retry; backoff multiplier 1 doubles the retry timeout to
        // 1000000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        queue.add(request);
    }
}
