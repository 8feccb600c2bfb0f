/*
 * Sends a join request as a raw POST body to the team-person endpoint and reports the outcome
 * through the held callback. The JSON "result" field picks the path: 200 calls joinSuccess, any
 * other value passes the server's "description" to getFailed, and both an unparsable body and a
 * transport error send the fixed network-error message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyController {

    private ApplyCallBack callBack;
    private RequestQueue queue;

    public ApplyController(ApplyCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * content is sent unchanged and no query parameters are added to the URL, so all request data
     * goes in the body.
     */
    public void join(final String content) {
        String url = Config.getInstance().getBaseDomin() + "freeteam/addteamperson";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int result = object.optInt("result");
                            if (200 == result){
                                callBack.joinSuccess();
                            } else {
                                callBack.getFailed(object.optString("description"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.getFailed("网络出错，请再次尝试");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() with no argument encodes with the platform default charset.
                return content.getBytes();
            }
        };
        // Volley's DefaultRetryPolicy here means a 500000 ms first timeout and one retry; the
        // backoff multiplier of 1 doubles the timeout to 1000000 ms for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        queue.add(request);
    }
}
