/*
 * Receives an order list, an order detail, a success signal without data, or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.OrderDetailResponse;
import com.lordatia.ishequ.model.response.OrderListResponse;

public interface OrderCallBack {

    void getListSuccess(OrderListResponse response);

    void getDeatilSuccess(OrderDetailResponse response);

    void getSuccess();

    void getFailed(String e);
}
