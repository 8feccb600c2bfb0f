/*
 * Loads product lists, categories and product details, and sends a collect request for a service
 * id, reporting each result through one ShopMallCallBack held with the queue. Every request goes
 * through BaseController.get with a URL built from Config's base domain, and success requires
 * result 200. List and detail bodies are parsed by their response classes, while the category call
 * walks the JSON itself to build ShopClassInfo objects. Network errors in every method give
 * getFailed with one fixed message.
 */
package com.lordatia.ishequ.controller;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.ShopDetailResponse;
import com.lordatia.ishequ.model.response.ShopListResponse;
import com.lordatia.ishequ.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMallController {
    private ShopMallCallBack callBack;
    private RequestQueue queue;

    public ShopMallController(ShopMallCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    public void getList(int currentType, int page, String classi) {
        // The category filter is added only for a non-empty classi: type 1, page 2 and classi "5"
        // give ?type=1&page=2&category=5, while null or "" leave category out.
        String cate = "";
        if (!TextUtils.isEmpty(classi)) {
            cate = "&category=" + classi;
        }
        final String url = Config.getInstance().getBaseDomin() + "newmservice/getProductDetailList?type=" + currentType +
                "&page=" + page + cate;
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ShopListResponse response = new ShopListResponse(s);
                if (200 == response.getResult()) {
                    callBack.getListSuccess(response);
                } else {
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

    public void getClassList() {
        final String url = Config.getInstance().getBaseDomin() + "mservice/getCatelog";
        StringRequest stringRequest = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        // optJSONArray gives null when detail is missing or not an array; the
                        // check below then leaves list empty, and an empty list is still delivered
                        // as a success.
                        JSONArray detail = jsonObject.optJSONArray("detail");
                        List<ShopListResponse.ShopClassInfo> list = new ArrayList<>();
                        if (null != detail && detail.length() > 0) {
                            for (int i = 0; i < detail.length(); i++) {
                                ShopListResponse.ShopClassInfo info = new ShopListResponse.ShopClassInfo();
                                JSONObject object = detail.optJSONObject(i);
                                // optInt and optString fall back to 0 and an empty string when a
                                // field is missing.
                                info.setId(object.optInt("id"));
                                info.setValue(object.optString("value"));
                                list.add(info);
                            }
                        }
                        callBack.getClassSuccess(list);
                    } else {
                        callBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only printed; neither getClassSuccess nor
                    // getFailed runs.
                    e.printStackTrace();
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

    public void getDetail(int id) {
        final String url = Config.getInstance().getBaseDomin() + "newmservice/getProductDetail?service_id=" + id;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ShopDetailResponse response = new ShopDetailResponse(s);
                if (200 == response.getResult()) {
                    callBack.getDetailSuccess(response);
                } else {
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

    public void collectM(int id,  String userInfoid) {
        // Success reports through the data-free getSuccess, the same callback the caller may use
        // for other actions.
        final String url = Config.getInstance().getBaseDomin() + "mservice/collectServiceToche?serviceid=" + id;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (200 == jsonObject.optInt("result")) {
                        callBack.getSuccess();
                    } else {
                        callBack.getFailed(jsonObject.optString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
