/*
 * Receives loaded reservation data, a completed reservation's ShopBuy, a failure message, or
 * toAuth.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.ReserveResponse;
import com.lordatia.ishequ.model.response.ShopBuy;

public interface ReserveCallBack {
    void getSuccess(ReserveResponse response);
    void reserveSuccess(ShopBuy shopBuy);
    void getFailed(String msg);
    void toAuth();
}
