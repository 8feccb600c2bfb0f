/*
 * Sends one GET to freeteam/addteampersonindex with the given user id and team id and parses the
 * body into a TeamUserResponse. A result of 200 goes to getUser on the callback given at
 * construction. Any other result passes its description to getFailed, and a Volley error passes a
 * fixed network message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.TeamUserResponse;
import com.lordatia.ishequ.utils.Config;

public class TeamUserController {

    private TeamUserCallBack callBack;
    private RequestQueue queue;

    public TeamUserController(TeamUserCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getUser(String userInfo , int teamId){
        // userInfo is appended without encoding, so it must already be URL-safe text such as a
        // numeric id.
        String url = Config.getInstance().getBaseDomin() + "freeteam/addteampersonindex?userinfoid=" + userInfo +
                "&teamid=" + teamId + "&clienttype=android";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                TeamUserResponse response = new TeamUserResponse(s);
                if(200 == response.getResult()){
                    callBack.getUser(response);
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
        // Returns at once; the callback fires later from the queue.
        queue.add(request);
    }
}
