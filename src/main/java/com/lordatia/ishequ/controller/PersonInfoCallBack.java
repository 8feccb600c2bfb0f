/*
 * Receives a loaded PersonInfoResponse, a data-less update success, or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.PersonInfoResponse;

public interface PersonInfoCallBack {
    void getFailed(String msg);
    void getInfoSuccess(PersonInfoResponse response);
    void getSuccess();
}
