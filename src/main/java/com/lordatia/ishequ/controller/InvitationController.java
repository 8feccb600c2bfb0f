/*
 * Asks the server to create an invite code and returns the invite URL, its rule text and a user
 * list string through InvitationCallBack. A non-200 result, a body that isn't JSON, or a network
 * error all end in getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationController {

    private InvitationCallBack callBack;
    private RequestQueue queue;
    private ErrorListener errorListener;

    public InvitationController(InvitationCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
        // One listener instance is shared by every request this controller sends.
        errorListener = new ErrorListener();
    }

    public void getUrl() {
        String url = Config.getInstance().getBaseDomin()
                + "ocuser/createinvitecode";
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A missing "result" reads as 0, so it is treated as a failure and reported
                    // with the server's "description".
                    if (200 == object.optInt("result")) {
                        JSONObject detail = object.optJSONObject("detail");
                        // All three detail fields are read as strings, and a missing key gives an
                        // empty string. userlist is passed on unparsed.
                        callBack.getUrl(detail.optString("url"),
                                detail.optString("rule"), detail.optString("userlist"));
                    } else {
                        callBack.getFailed(object.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.getFailed("网络出错，请再次尝试");
                }
            }
        }, errorListener);
        queue.add(request);
    }

    /**
     * Turns any Volley error into the fixed network message.
     */
    class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            callBack.getFailed("网络出错，请再次尝试");
        }
    }


    /**
     * Implemented by the caller; getUrl receives url, rule and userlist in that order.
     */
    public interface InvitationCallBack {

        void getUrl(String url, String rule,String userList);

        void getFailed(String msg);
    }
}
