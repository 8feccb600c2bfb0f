/*
 * Uploads an optional picture with a description to the sys/uploadPic endpoint and reports the
 * outcome through a callback. The constructor takes the request queue and user id from the
 * application object, so the Context passed in must be an Activity whose application is
 * MyApplication. upload builds a form-style text body and sends it as a POST on that shared queue.
 * It later calls success with the parsed detail, or failed with the original description on a
 * non-200 result, a JSON error or a network error.
 */
package com.lordatia.dangjian.request;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.utils.PicUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PicController {

    private String pi_url = Config.getInstance().getBaseUrl() + "sys/uploadPic";
    private Context context;
    private RequestQueue queue;
    private PicCallBack callBack;

    public PicController(Context context,PicCallBack listener){
        this.context = context;
        this.callBack = listener;
        queue = ((MyApplication) ((Activity) context).getApplication()).getQueue();
        content += ((MyApplication) ((Activity) context).getApplication()).getDangId() + "&desc=";
    }

    /**
     * Field initializers run before the constructor body, so this starts as "userid=" and the
     * constructor then appends the id; with an id of 42 it becomes "userid=42&desc=".
     */
    private String content = "userid=";

    public void upload(Uri uri,final String dsc){
        String pic = "";
        // With a null uri, pic stays empty and the body ends with "&pic=".
        if(uri!=null){
            Bitmap bitmap = null;
            try {
                bitmap = PicUtils.getBitmapFormUri((Activity) context, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String temp = PicUtils.bitmapToBase64(bitmap);
            // The Base64 text is taken before recycle, because a bitmap's pixels cannot be read
            // after recycling.
            if(bitmap!=null) {
                bitmap.recycle();  //回收bitmap空间
            }

            try {
                pic = URLEncoder.encode(temp, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        final StringBuilder post = new StringBuilder(content);
        // String.valueOf turns a null dsc into the text "null", which is then sent as the
        // description.
        String desc = String.valueOf(dsc);
        try {
            desc = URLEncoder.encode(desc, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For dsc "a b" and an empty pic, the body is "userid=42&desc=a+b&pic=", because
        // URLEncoder turns spaces into plus signs.
        post.append(desc).append("&pic=").append(pic);
        StringRequest request = new StringRequest(Request.Method.POST, pi_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body has already been sent by the time a reply arrives, so clearing the
                // builder here only releases the text.
                post.delete(0,post.length());
                try {
                    JSONObject result = new JSONObject(response);
                    // optInt gives 0 when "result" is absent or not a number, so such replies go
                    // to failed.
                    if(200 == result.optInt("result")){
                        JSONObject object = result.optJSONObject("detail");
                        Gson gson = new Gson();
                        PicResponse resp = gson.fromJson(object.toString(),PicResponse.class);
                        callBack.success(resp);
                    }else{
                        callBack.failed(dsc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failed(dsc);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                post.delete(0,post.length());
                callBack.failed(dsc);
            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {
                return post.toString().getBytes();
            }
        };

        queue.add(request);
    }

    public interface PicCallBack{
        void success(PicResponse response);
        void failed(String desc);
    }
}
