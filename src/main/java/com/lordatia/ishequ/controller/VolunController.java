/*
 * Fetches volunteer-team data with Volley GET requests built by BaseController.get. It loads the
 * team index, a paged activity list for all teams or for one team, and one team's detail. Each
 * method reads the base domain from Config when called and sends the parsed reply to the
 * VolunCallBack given at construction. A result of 200 goes to a success method, other results
 * pass getMsg() to getFailed, and a Volley error passes a fixed network message. None of these
 * URLs carries the clienttype parameter the other controllers add.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.TeamDetailResponse;
import com.lordatia.ishequ.model.response.VActivityResponse;
import com.lordatia.ishequ.model.response.VolunteerResponse;
import com.lordatia.ishequ.utils.Config;

public class VolunController {

    private VolunCallBack callBack;
    private RequestQueue queue;

    public VolunController(VolunCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getTeam(String userInfo){
        String url = Config.getInstance().getBaseDomin() + "freeteam/showindex";
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                VolunteerResponse response = new VolunteerResponse(s);
                if(200 == response.getResult()){
                    callBack.getTeam(response);
                }else {
                    // Failures here read getMsg(), not getDsc() as the other controllers do.
                    callBack.getFailed(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every request in this class reports network errors through the same getFailed
                // with the same text, so callers that need to know which load failed must track it
                // themselves.
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    public void getActivity(String userInfo , int page){
        // userInfo and page are appended as they are, without encoding.
        String url = Config.getInstance().getBaseDomin() + "freeteam/showindexactivity?userinfoid=" + userInfo
                    + "&page=" + page;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                VActivityResponse response = new VActivityResponse(s);
                if(200 == response.getResult()){
                    callBack.getActivity(response);
                }else{
                    callBack.getFailed(response.getMsg());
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

    /**
     * Builds the same reply type as getActivity, narrowed by teamId; e.g. page 1, team 7 gives
     * freeteam/teamactivity?userinfoid=...&page=1&teamid=7.
     */
    public void getTeamActivity(String userInfo , int page,int teamId){
        String url = Config.getInstance().getBaseDomin() + "freeteam/teamactivity?userinfoid=" + userInfo
                + "&page=" + page + "&teamid=" + teamId;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                VActivityResponse response = new VActivityResponse(s);
                if(200 == response.getResult()){
                    // Both activity requests report through getActivity, so a caller issuing both
                    // cannot tell from the callback alone which reply arrived.
                    callBack.getActivity(response);
                }else{
                    callBack.getFailed(response.getMsg());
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

    public void getTeamDetail(String userInfo , int teamId){
        // The team id goes last, after the user id.
        String url = Config.getInstance().getBaseDomin() + "freeteam/showTeaminfo?userinfoid=" + userInfo +
                        "&teamid=" + teamId;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                TeamDetailResponse response = new TeamDetailResponse(s);
                if(200 == response.getResult()){
                    // getDetail is the only success method that takes a TeamDetailResponse.
                    callBack.getDetail(response);
                }else {
                    callBack.getFailed(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        // Returns at once; the callback fires later when the queue delivers the reply.
        queue.add(stringRequest);
    }

}
