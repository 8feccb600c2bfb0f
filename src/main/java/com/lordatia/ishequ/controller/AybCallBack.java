/*
 * Receives the results of AybController's filter and list requests; both failure paths share
 * getFailed.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.AybFilterResponse;
import com.lordatia.ishequ.model.response.AybListResponse;

public interface AybCallBack {
    void getFilterSuccess(AybFilterResponse response);
    void getFailed(String dsc);
    void getListSuccess(AybListResponse listResponse);
}
