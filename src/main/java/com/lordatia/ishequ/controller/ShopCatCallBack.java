/*
 * Receives ShopCatController results; getSuccess carries no data and is shared by every change,
 * collect and delete request.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.CollectMerResponse;
import com.lordatia.ishequ.model.response.ShopCatListResponse;

public interface ShopCatCallBack {
    void getListSuccess(ShopCatListResponse response);
    void getSuccess();
    void getMerListSuccess(CollectMerResponse response);
    void getFailed(String des);
}
