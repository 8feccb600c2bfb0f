/*
 * Reads and changes the user's commodity list and the provider list, reporting through one
 * ShopCatCallBack given at construction. No queue is stored, so each call takes the RequestQueue
 * to use. Each method builds a URL from Config's base domain, passes it to BaseController.get, and
 * maps result 200 to a success callback and other codes to getFailed with the server's
 * description. Change, collect and delete calls all report through the same argument-free
 * getSuccess, so a caller running several at once cannot tell which one succeeded.
 */
package com.lordatia.ishequ.controller;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.CollectMerResponse;
import com.lordatia.ishequ.model.response.ShopCatListResponse;
import com.lordatia.ishequ.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCatController {
    private ShopCatCallBack catCallBack;

    public ShopCatController(ShopCatCallBack catCallBack) {
        this.catCallBack = catCallBack;
    }

    public void getList(RequestQueue queue, String userId, int type) {
        // type is sent as usercommoditytype, and userId is concatenated as given.
        String url = Config.getInstance().getBaseDomin() + "mservice/getCommodityDetail?userinfoid=" + userId +
                "&usercommoditytype=" + type;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ShopCatListResponse response = new ShopCatListResponse(s);
                if (200 == response.getResult()) {
                    catCallBack.getListSuccess(response);
                } else {
                    catCallBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                catCallBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(stringRequest);
    }

    public void changeNum(RequestQueue queue, int id, int num) {
        String url;
        // num 0 deletes the entry instead of setting its count to zero: id 7 with num 3 calls
        // changeCommodityNum?usercommodityid=7&buynum=3, while num 0 calls
        // deleteUserCommodity?usercommodityid=7. Any nonzero num, negative ones included, takes
        // the change branch.
        if (0 != num) {
            url = Config.getInstance().getBaseDomin() + "mservice/changeCommodityNum?usercommodityid=" + id +
                    "&buynum=" + num;
        } else {
            url = Config.getInstance().getBaseDomin() + "mservice/deleteUserCommodity?usercommodityid=" + id;
        }
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        catCallBack.getSuccess();
                    } else {
                        catCallBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                catCallBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(stringRequest);
    }

    public void addCat(RequestQueue queue, String userId, int id) {
        String url;
        // A non-empty userId collects the service; a null or empty userId deletes instead, so id
        // is a service id in one branch and a user commodity id in the other.
        if (!TextUtils.isEmpty(userId)) {
            url = Config.getInstance().getBaseDomin() + "mservice/collectService?userinfoid=" + userId +
                    "&serviceid=" + id;
        } else {
            url = Config.getInstance().getBaseDomin() + "mservice/deleteUserCommodity?usercommodityid=" + id;
        }
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        catCallBack.getSuccess();
                    } else {
                        catCallBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                catCallBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(stringRequest);
    }

    public void delMer(RequestQueue queue, int id) {
        final String url = Config.getInstance().getBaseDomin() + "merchant/delCommodityProSingle?id=" + id;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        catCallBack.getSuccess();
                    } else {
                        catCallBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                catCallBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(stringRequest);
    }

    public void getMerList(RequestQueue queue, String userId) {
        String url = Config.getInstance().getBaseDomin() + "merchant/getCommodityProviderList";
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // CollectMerResponse parses the body; for codes other than 200 its getDsc text
                // goes to getFailed.
                CollectMerResponse response = new CollectMerResponse(s);
                if (200 == response.getResult()) {
                    catCallBack.getMerListSuccess(response);
                } else {
                    catCallBack.getFailed(response.getDsc());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                catCallBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(stringRequest);
    }
}
