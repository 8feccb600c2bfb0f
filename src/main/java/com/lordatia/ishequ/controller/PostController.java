/*
 * Fetches a user's own posts and collected posts page by page, and adds or removes a collected
 * post. All four are GET requests on the configured base domain, with the queue passed in each
 * call and results going to one PostCallBack. The list calls wrap the reply in response classes
 * and pass it on only when the result is 200. The collect calls parse the JSON directly and signal
 * success through the data-less publishSuccess. Transport errors use the network message, while
 * unparseable collect replies use a separate data-parsing message.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.CollectPostResponse;
import com.lordatia.ishequ.model.response.MyPostResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class PostController {
    private PostCallBack postCallBack;

    public PostController(PostCallBack postCallBack) {
        this.postCallBack = postCallBack;
    }

    /**
     * 获取我的帖子
     * @param userId 用户 id
     */

    public void getMypost(RequestQueue mQueue, String userId, boolean isHelp, int page) {
        // The boolean is written as "true" or "false", e.g. userId "12", isHelp true, page 2 gives
        // base + "ocbbs/getUserBBSList?userinfoid=12&bbshelp=true&page=2".
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getUserBBSList?userinfoid=" + userId + "&bbshelp="
                + isHelp + "&page=" +page;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        MyPostResponse response = new MyPostResponse(s);
                        if (200 == response.getResult()) {
                            postCallBack.getMyPostSuccess(response);
                        } else {
                            postCallBack.getfailed(response.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postCallBack.getfailed("网络出错，请再次尝试");
                    }
                });
        mQueue.add(stringRequest);
    }
    public void getCollect(RequestQueue mQueue, String userId, int page) {
        // The user id goes in the "id" parameter here, e.g. userId "12", page 1 gives base +
        // "ocbbs/getMyBbsCollect?id=12&page=1".
        String url = Config.getInstance().getBaseDomin() + "ocbbs/getMyBbsCollect?id=" + userId + "&page=" +page;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        CollectPostResponse response = new CollectPostResponse(s);
                        // Same rule as getMypost: only a result of 200 delivers the list.
                        if (response.getResult() == 200) {
                            postCallBack.getCollectSuccess(response);
                        } else {
                            postCallBack.getfailed(response.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postCallBack.getfailed("网络出错，请再次尝试");
                    }
                });
        mQueue.add(stringRequest);
    }

    public void collectPost(RequestQueue queue, String userId, int postId) {
        // The post id travels as "tid", e.g. userId "12", postId 34 gives base +
        // "ocuser/addcollect?userinfoid=12&tid=34".
        String url = Config.getInstance().getBaseDomin() + "ocuser/addcollect?userinfoid=" + userId + "&tid="
                + postId;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (200 == jsonObject.optInt("result")) {
                                // Adding and removing a collection both report through
                                // publishSuccess, so the caller must remember which one it
                                // requested.
                                postCallBack.publishSuccess();
                            } else {
                                postCallBack.getfailed(jsonObject.optString("description"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // "Data parse error, please try again": this message separates a
                            // malformed reply from the network failure reported below.
                            postCallBack.getfailed("数据解析出错，请再次尝试");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postCallBack.getfailed("网络出错，请再次尝试");
                    }
                });
        queue.add(stringRequest);
    }

    public void cancelCollect(RequestQueue queue, String userId, int postId, int cid) {
        // Sends both the post id and the collection record id, e.g. userId "12", postId 34, cid 5
        // gives base + "ocuser/delcollect?userinfoid=12&tid=34&collectId=5".
        String url = Config.getInstance().getBaseDomin() + "ocuser/delcollect?userinfoid=" + userId + "&tid="
                + postId + "&collectId=" + cid;
        StringRequest stringRequest = BaseController.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (200 == jsonObject.optInt("result")) {
                                postCallBack.publishSuccess();
                            } else {
                                // A non-200 result forwards the server's description, or "" when
                                // it is absent.
                                postCallBack.getfailed(jsonObject.optString("description"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            postCallBack.getfailed("数据解析出错，请再次尝试");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        postCallBack.getfailed("网络出错，请再次尝试");
                    }
                });
        queue.add(stringRequest);
    }

}
