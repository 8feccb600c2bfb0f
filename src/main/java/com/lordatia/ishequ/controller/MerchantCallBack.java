/*
 * Callbacks for merchant requests: a list page, a detail record, a success that carries no data,
 * or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.MerDetailResponse;
import com.lordatia.ishequ.model.response.MerchantListRessponse;

public interface MerchantCallBack {

    void getListSuccess(MerchantListRessponse response);

    void getFailed(String msg);

    void getDetailSuccess(MerDetailResponse response);

    void getSuccess();
}
