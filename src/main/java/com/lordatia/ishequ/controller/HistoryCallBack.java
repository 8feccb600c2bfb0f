/*
 * Receives either a parsed history activity page or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.HistoryResponse;

public interface HistoryCallBack {

    void getListSuccess(HistoryResponse response);

    void getFailed(String msg);
}
