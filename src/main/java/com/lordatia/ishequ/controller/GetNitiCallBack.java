/*
 * Receives the result of a GetNitiController request: a count, a parsed NotiResponse, or a failure
 * message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.NotiResponse;

public interface GetNitiCallBack {

    void getMain(int num);

    void getMine(NotiResponse response);

    void getFailed(String msg);
}
