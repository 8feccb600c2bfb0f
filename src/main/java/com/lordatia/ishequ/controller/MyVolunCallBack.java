package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.MyVolunResponse;

/**
 * Receives one page of the user's activities, or a message on failure.
 */
public interface MyVolunCallBack {
    void getList(MyVolunResponse response);

    void getFailed(String e);
}
