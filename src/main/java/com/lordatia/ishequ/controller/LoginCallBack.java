/*
 * Receives the parsed login response, or a message explaining why login failed.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.LoginResponse;

public interface LoginCallBack {

    void loginSuccess(LoginResponse loginResponse);

    void loginFailed(String msg);
}
