/*
 * Callbacks for IntegralController: a points list page, an honor page, or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.HonorResponse;
import com.lordatia.ishequ.model.response.IntegralListResponse;

public interface IntegralCallBack {

    void getListSuccess(IntegralListResponse response);

    void getFailed(String msg);

    void getHonor(HonorResponse response);
}
