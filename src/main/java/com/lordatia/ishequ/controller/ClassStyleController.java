/*
 * Fetches paged lists of featured items, one item's detail and its paged remarks from the "school"
 * endpoints and passes the parsed responses to the ClassStyleCallBack. Each method builds a GET
 * URL from the class-level base domain and Config's user id, then routes a 200 result to the
 * matching callback method and any other result, or a transport error, to getFailed. No retry
 * policy is set, so Volley's defaults apply.
 */
package com.lordatia.ishequ.controller;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.model.response.CHComResponse;
import com.lordatia.ishequ.model.response.ClassStyleResponse;
import com.lordatia.ishequ.model.response.StyleDetailResponse;
import com.lordatia.ishequ.utils.Config;

public class ClassStyleController {

    /**
     * Read once at class initialisation, so later changes to the base domain in Config are not
     * picked up.
     */
    private static final String URL = Config.getInstance().getBaseDomin();
    private RequestQueue queue;
    private ClassStyleCallBack callBack;

    public ClassStyleController(ClassStyleCallBack callBack, RequestQueue queue) {
        this.callBack = callBack;
        this.queue = queue;
    }

    /**
     * type 0 selects the course list and 1 the teacher list; every other value, for example 2 or
     * -1, falls through to the organization list.
     */
    public void getList(int type, int page) {
        String url;
        if (type == 0) {
            url = URL + "school/goodcoursepage?userinfoid=" + Config.getInstance().getUserId() + "&page=" + page;
        } else if (type == 1) {
            url = URL + "school/goodteacherpage?userinfoid=" + Config.getInstance().getUserId() + "&page=" + page;
        } else {
            url = URL + "school/goodorganizationpage?userinfoid=" + Config.getInstance().getUserId() + "&page=" + page;
        }
        // Appended with "&" because each branch already opened a query with "?"; type 1 and page 3
        // end in "goodteacherpage?userinfoid=<id>&page=3&clienttype=android".
        url += "&clienttype=android";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // All three list endpoints are parsed with the same ClassStyleResponse,
                        // whatever the type.
                        ClassStyleResponse styleResponse = new ClassStyleResponse(response);
                        if (200 == styleResponse.getResult()) {
                            callBack.getList(styleResponse);
                        } else {
                            callBack.getFailed(styleResponse.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    public void getDetail(int id) {
        // The item id goes in as "historyid"; getCom below uses the same parameter to select that
        // item's remarks.
        String url = URL + "school/goodinfo?userinfoid=" + Config.getInstance().getUserId() + "&historyid=" + id + "&clienttype=android";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        StyleDetailResponse response = new StyleDetailResponse(s);
                        if (200 == response.getResult()) {
                            callBack.getDetail(response);
                        } else {
                            callBack.getFailed(response.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    public void getCom(int id, int page) {
        // Combines the item id and a page number, for example id 7 and page 2 give
        // "historyid=7&page=2".
        String url = URL + "school/goodremarkpage?userinfoid=" + Config.getInstance().getUserId() + "&historyid=" + id + "&page=" + page + "&clienttype=android";
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        CHComResponse response = new CHComResponse(s);
                        if (200 == response.getResult()) {
                            callBack.getCom(response);
                        } else {
                            callBack.getFailed(response.getDsc());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.getFailed("网络出错，请再次尝试");
            }
        });
        queue.add(request);
    }

    /**
     * Every request in this class ends in its own success method or in getFailed.
     */
    public interface ClassStyleCallBack {
        void getList(ClassStyleResponse styleResponse);

        void getDetail(StyleDetailResponse detailResponse);

        void getCom(CHComResponse comResponse);

        void getFailed(String dsc);
    }
}
