/*
 * Manages a user's delivery addresses on the server: add, list, mark one as default, edit, delete,
 * and read the current default. Every method takes the Volley queue and user id from its caller
 * and sends one request with a single retry and a 500000 ms first timeout. Results go to the
 * AddressCallBack given at construction, except in currentAddress, which reports to a callback
 * passed per call. A reply succeeds only when its result is 200; otherwise its description is
 * reported, and network errors or non-JSON bodies report a fixed message.
 */
package com.lordatia.ishequ.controller;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.AddressListResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddressController {

    /**
     * Shared by every request from this instance, so results of overlapping calls all arrive at
     * the same object, in whatever order the replies come.
     */
    private AddressCallBack addressCallBack;
    public AddressController(AddressCallBack addressCallBack){
        this.addressCallBack=addressCallBack;
    }

    /**
     * URL-encodes a form value as UTF-8, turning "a b" into "a+b". A null value first becomes the
     * text "null", so a null field is sent as that word; the catch returns the raw text.
     */
    private static String formEncode(String value){
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Adds a new address. isdef is sent as the text true or false in selectArea, and userInfo goes
     * in unencoded.
     */
    public void saveAddress(RequestQueue queue, final String userInfo, final String name, final String phoNum, final String address, final boolean isdef){
        String url= Config.getInstance().getBaseDomin()+"buyarea/getUserAreaAdd";

        // Built once up front, so getBody sends the values as they were at call time, form-encoded.
        final String params="userinfoid="+userInfo+"&buypersonname="+formEncode(name)+"&buypersonarea="+formEncode(address)+"&buypersonpho="+formEncode(phoNum)+"&selectArea="+isdef+"&clienttype="+"android";

        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int result=jsonObject.optInt("result");
                    if(200==result){
                        addressCallBack.saveSuccess();
                    }else{
                        addressCallBack.saveFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    // A non-JSON body prints a stack trace and is reported through saveFailed.
                    e.printStackTrace();
                    addressCallBack.saveFailed("网络出错，请再次尝试");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                addressCallBack.saveFailed("网络出错，请再次尝试");
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return params.getBytes();
            }
        };

        // One retry with backoff multiplier 1 doubles the timeout: 500000 ms for the first attempt
        // and 1000000 ms for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1,1.0f));

        queue.add(stringRequest);
    }


    /**
     * Lists all addresses with a GET; AddressListResponse parses the body, and on a non-200 result
     * its description goes to getListFailed.
     */
    public void getAddressList(RequestQueue queue,String userInfo){
        String url=Config.getInstance().getBaseDomin()+"buyarea/getUserBuyAreaList?userinfoid="+userInfo+"&clienttype="+"android";
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AddressListResponse addressListResponse=new AddressListResponse(response);
                if(200==addressListResponse.getResult()){
                   addressCallBack.getListSuccess(addressListResponse);
                }else{
                    addressCallBack.getListFailed(addressListResponse.getDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                addressCallBack.getListFailed("网络出错，请再次尝试");
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1,1.0f));
        queue.add(stringRequest);
    }


    /**
     * Makes buyAreaId the default address; the outcome arrives through saveSuccess and saveFailed,
     * the same methods saveAddress uses.
     */
    public void changeDefault(RequestQueue requestQueue, String userInfo, int buyAreaId){
        String url=Config.getInstance().getBaseDomin()+"buyarea/getUserAreaSelect?userinfoid="+userInfo+"&buyareaid="+buyAreaId+"&clienttype="+"android";
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int result=jsonObject.optInt("result");
                    if(200==result){
                        addressCallBack.saveSuccess();

                    }else{
                        addressCallBack.saveFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    addressCallBack.saveFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                addressCallBack.saveFailed("网络出错，请再次尝试");
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1,1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Updates address buyareaid with the same form fields as saveAddress plus buyareaid. The body
     * string is fixed before the request is queued, so later changes by the caller do not reach
     * it.
     */
    public void editAddress(RequestQueue queue, String userInfoId, int buyareaid, String name, String phoneNum, String address, boolean isDef){
        String url=Config.getInstance().getBaseDomin()+"buyarea/getUserAreaUpdate";
        final String params="userinfoid="+userInfoId+"&buyareaid="+buyareaid+"&buypersonname="+formEncode(name)+"&buypersonarea="+formEncode(address)+"&buypersonpho="+formEncode(phoneNum)+"&selectArea="+isDef+"&clienttype="+"android";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int result=jsonObject.optInt("result");
                    if(200==result){
                        addressCallBack.saveSuccess();
                    }else{
                        addressCallBack.saveFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    addressCallBack.saveFailed("网络出错，请再次尝试");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                addressCallBack.saveFailed("网络出错，请再次尝试");
            }
        }){
            @Override
            public byte[] getBody() throws AuthFailureError {
                return params.getBytes();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1,1.0f));
        queue.add(stringRequest);
    }



    /**
     * Deletes address areaId with a GET; only this method reports through deleteSuccess and
     * deleteFailed.
     */
    public void deleteAddress(RequestQueue queue,String userInfoId,int areaId){
        String url=Config.getInstance().getBaseDomin()+"buyarea/getUserAreaDel?userinfoid="+userInfoId+"&buyareaid="+areaId+"&clienttype="+"android";
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int result=jsonObject.optInt("result");
                    if(200==result){
                        addressCallBack.deleteSuccess();
                    }else{
                        addressCallBack.deleteFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    addressCallBack.deleteFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                addressCallBack.deleteFailed("网络出错，请再次尝试");
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1,1.0f));

        queue.add(stringRequest);
    }



    /**
     * Reads the current default address and reports it to currentACallBack rather than the
     * instance callback, so that object must be non-null when the reply arrives.
     */
    public void currentAddress(RequestQueue queue, String userInfo, final CurrentACallBack currentACallBack){
        String url=Config.getInstance().getBaseDomin()+"buyarea/getUserBuySelectEd?userinfoid="+userInfo+"&clienttype="+"android";
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int result=jsonObject.optInt("result");
                    if(200==result){
                        // Stays null when the reply has no detail object, so addreesSuccess can
                        // receive null on a 200 result.
                        AddressListResponse.AddressInfo addressInfo=null;
                        JSONObject detail=jsonObject.optJSONObject("detail");
                        if(detail!=null&&!(TextUtils.isEmpty(detail.toString()))){
                            addressInfo=new AddressListResponse.AddressInfo();
                            // Fields missing from detail read as empty strings and ids as 0,
                            // following the opt getters.
                            addressInfo.setBuypersonarea(detail.optString("buypersonarea"));
                            addressInfo.setBuypersonpho(detail.optString("buypersonpho"));
                            addressInfo.setBuypersonname(detail.optString("buypersonname"));
                            addressInfo.setBuyareaid(detail.optInt("buyareaid"));
                            addressInfo.setSelectflag(detail.optInt("selectflag"));

                        }
                        currentACallBack.addreesSuccess(addressInfo);
                    }else {
                        currentACallBack.addressFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    currentACallBack.addressFailed("网络出错，请再次尝试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                currentACallBack.addressFailed("网络出错，请再次尝试");
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1,1.0f));

        queue.add(stringRequest);
    }





}
