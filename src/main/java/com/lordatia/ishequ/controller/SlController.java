/*
 * Fetches course data from the server with Volley: the category list, a paged course list, one
 * course's detail and a page of its comments. Each public method builds a GET URL from the base
 * address and the current user id from Config, then queues a StringRequest on the shared queue.
 * Replies go to the one SlCallBack given to the constructor. A parsed result of 200 goes to the
 * matching success method. Any other result sends its description to getFailed, and a Volley error
 * sends a fixed network-error message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.ClassAreaResponse;
import com.lordatia.ishequ.model.response.ClassComResponse;
import com.lordatia.ishequ.model.response.ClassDetailResponse;
import com.lordatia.ishequ.model.response.ClassListResponse;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LogUtils;

public class SlController {

    /**
     * getFailed is shared by all four requests, so the callback cannot tell from it alone which
     * request failed.
     */
    public interface SlCallBack{
        void getAreas(ClassAreaResponse response);
        void getList(ClassListResponse response);
        void getDetail(ClassDetailResponse response);
        void getCom(ClassComResponse response);
        void getFailed(String msg);
    }

    private SlCallBack callBack;
    private RequestQueue queue;
    /**
     * Read once when the class loads, so a base domain changed in Config afterwards is not seen
     * here; the other controllers read it on every call.
     */
    private static final String BASE_URL = Config.getInstance().getBaseDomin();

    /**
     * Every request queued later reports to this same callback through this same queue.
     */
    public SlController(SlCallBack callBackl,RequestQueue queue){
        this.callBack = callBackl;
        this.queue = queue;
    }


    // 校罗分类
    public void getAreas(){
        // The user id is read from Config on each call, so a later login changes the next
        // request's URL.
        String url = BASE_URL + "school/coursetypeList?userinfoid=" + Config.getInstance().getUserId() + "&clienttype=android";
        LogUtils.log("url", url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ClassAreaResponse response = new ClassAreaResponse(s);
                // This checks the result field parsed from the body, not the HTTP status; Volley
                // already sends non-2xx statuses to the error listener.
                if (200 == response.getResult()) {
                    callBack.getAreas(response);
                }else{
                    callBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Timeouts, lost connections and HTTP error statuses all end here with the same
                // fixed message.
                callBack.getFailed("网络出错，请再次尝试");
            }
        });

        // Queuing starts the request; the method returns at once and one listener runs later.
        queue.add(request);
    }

    // 校罗首页列表
    public void getList(int typeId, int page){
        String url;
        // A typeId of 0 selects the all-courses list; any other value pages through that one
        // category, e.g. typeId 3, page 2 gives
        // school/coursetypePage?userinfoid=...&coursetypeid=3&page=2.
        if(typeId != 0){
            url = BASE_URL + "school/coursetypePage?userinfoid=" + Config.getInstance().getUserId() + "&coursetypeid=" + typeId + "&page=" + page;
        }else {
            url = BASE_URL + "school/courseListPage?userinfoid=" + Config.getInstance().getUserId() + "&page=" + page;
        }
        // Appended after the branch so both URL forms end with the client type.
        url = url + "&clienttype=android";
        LogUtils.log("url", url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ClassListResponse response = new ClassListResponse(s);
                if(200 == response.getResult()){
                    callBack.getList(response);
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
        queue.add(request);
    }

    // 课程详情
    public void getDetail(int courseId, int page){
        // Both ints are written in decimal; page pages the detail reply, and getCom sends the same
        // parameters to a different path.
        String url = BASE_URL + "school/courseinfo?userinfoid=" + Config.getInstance().getUserId() +
                        "&courseid=" + courseId + "&page=" + page + "&clienttype=android";
        LogUtils.log("url",url);

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ClassDetailResponse response = new ClassDetailResponse(s);
                if(200 == response.getResult()){
                    callBack.getDetail(response);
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
        queue.add(request);
    }

    // 课程评论
    public void getCom(int courseId, int page){
        // The comments endpoint takes exactly the parameters of getDetail, so one course id and
        // page pair serves both requests.
        String url = BASE_URL + "school/courseinfopoint?userinfoid=" + Config.getInstance().getUserId() +
                "&courseid=" + courseId + "&page=" + page + "&clienttype=android";
        LogUtils.log("url",url);

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ClassComResponse response = new ClassComResponse(s);
                if(200 == response.getResult()){
                    callBack.getCom(response);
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
        queue.add(request);
    }
}
