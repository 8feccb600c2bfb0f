/*
 * Requests filter categories, a searchable paged list and one entry's detail from the ablep
 * endpoints with Volley. Each method reads the base domain from Config at call time, builds a GET
 * URL ending in clienttype=android, and queues a StringRequest. Replies go to the single
 * SpecialCallBack given at construction. A parsed result of 200 goes to the matching success
 * method, other results pass their description to getFailed, and network errors pass a fixed
 * message. Unlike SlController, none of these URLs carries a user id.
 */
package com.lordatia.ishequ.controller;

import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.NengrenDetailResponse;
import com.lordatia.ishequ.model.response.SpecialFilterResponse;
import com.lordatia.ishequ.model.response.SpecialListResponse;
import com.lordatia.ishequ.utils.Config;

public class SpecialController {

    private SpecialCallBack callBack;
    private RequestQueue queue;

    public SpecialController(SpecialCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    //  获取过滤类别
    public void getFilter(){
        // Takes no parameters besides the client type, so repeated calls build the same URL.
        String url = Config.getInstance().getBaseDomin() + "ablep/getcapacitytype?clienttype=android";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                SpecialFilterResponse response = new SpecialFilterResponse(s);
                if(200 == response.getResult()){
                    callBack.getFilterSuccess(response);
                }else{
                    callBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        // The request runs asynchronously; getFilter returns before either listener fires.
        queue.add(stringRequest);
    }

    //  获取列表
    public void getList(int page , int type , String keyWord){
        // Uri.encode keeps null as null, so a missing keyword is sent as the text "null"
        String url = Config.getInstance().getBaseDomin() + "ablep/findAblePerson?page=" + page + "&type=" + type
                + "&keyword=" + Uri.encode(keyWord) + "&clienttype=android";
        // The keyword was percent-encoded above, so text such as "a b&c" arrives as one keyword
        // value instead of splitting the query; page and type go in as plain integers.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                SpecialListResponse response = new SpecialListResponse(s);
                if(200 == response.getResult()){
                    callBack.getListSuccess(response);
                }else{
                    callBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(stringRequest);
    }

    //  获取详情
    public void getDetail(int page , int nengRenId){
        // Page comes first and the id second; both are ints, so swapped arguments still compile
        // but request the wrong entry.
        String url = Config.getInstance().getBaseDomin() + "ablep/ablePersoninfo?page=" + page + "&ablepersonid=" + nengRenId
                    + "&clienttype=android";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                NengrenDetailResponse response = new NengrenDetailResponse(s);
                if(200 == response.getResult()){
                    callBack.getDetailSuccess(response);
                }else{
                    callBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(stringRequest);
    }

}
