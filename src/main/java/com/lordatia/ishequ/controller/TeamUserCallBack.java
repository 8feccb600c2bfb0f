/*
 * Callback for TeamUserController: the parsed reply on success, or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.TeamUserResponse;

public interface TeamUserCallBack {
    public void getUser(TeamUserResponse response);
    void getFailed(String msg);
}
