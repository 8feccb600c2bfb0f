/*
 * Reports a failure message, a reset code string, or data-less success.
 */
package com.lordatia.ishequ.controller;

public interface PasswordCallBack {
    void getFailed(String msg);
    void getResetCode(String code);
    void getSuccess();
}
