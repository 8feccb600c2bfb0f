/*
 * Requests a web address for the given user and hands it to the CarCallback. A result of 200 with
 * an object-valued "detail" yields that object's "url" field; a 200 without such an object, or any
 * other result, passes the server's "description" to getFailed.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class CarController {

    private CarCallback carCallback;
    private RequestQueue queue;

    public CarController(CarCallback carCallback, RequestQueue queue) {
        this.carCallback = carCallback;
        this.queue = queue;
    }

    /**
     * userId comes from the caller rather than from Config and goes into the query unencoded.
     */
    public void getSite(String userId) {
        String url = Config.getInstance().getBaseDomin() + "ocbulletin/carwash?userinfoid=" + userId + "&clienttype=android";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int result = object.optInt("result");
                            if (200 == result) {
                                // optJSONObject returns null when "detail" is missing or is not a
                                // JSON object, for example a plain string or JSON null.
                                JSONObject detailObject = object.optJSONObject("detail");
                                if (detailObject == null) {
                                    carCallback.getFailed(object.optString("description"));
                                    return;
                                }
                                // optString returns "" when the object has no "url" key, so
                                // getWebsite can receive an empty string.
                                carCallback.getWebsite(detailObject.optString("url"));
                            } else {
                                carCallback.getFailed(object.optString("description"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable body and a transport failure end with the same fixed
                            // network-error message.
                            carCallback.getFailed("网络出错，请再次尝试");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                carCallback.getFailed("网络出错，请再次尝试");
            }
        });
        // 500000 ms first timeout and one retry whose timeout doubles to 1000000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        queue.add(request);
    }
}
