/*
 * Receives ShopMallController results; getClassSuccess gets a category list the controller parsed
 * itself, while list and detail calls hand over response objects.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.ShopDetailResponse;
import com.lordatia.ishequ.model.response.ShopListResponse;

import java.util.List;

public interface ShopMallCallBack {
    void getListSuccess(ShopListResponse response);
    void getClassSuccess(List<ShopListResponse.ShopClassInfo> info);
    void getDetailSuccess(ShopDetailResponse response);
    void getSuccess();
    void getFailed(String des);
}
