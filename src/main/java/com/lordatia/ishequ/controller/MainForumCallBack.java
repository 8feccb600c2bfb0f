/*
 * Receives the parsed headline forum list or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.MainForumResponse;

public interface MainForumCallBack {

    void getForumSuccess(MainForumResponse response);

    void getFailed(String msg);
}
