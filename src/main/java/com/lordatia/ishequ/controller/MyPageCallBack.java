package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.MypageResponse;

/**
 * Receives the user page reply on success or a message on failure.
 */
public interface MyPageCallBack {
    void getNew(MypageResponse response);

    void getFailed(String e);
}
