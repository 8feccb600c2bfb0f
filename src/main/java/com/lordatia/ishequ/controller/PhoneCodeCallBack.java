/*
 * Separate success and failure methods for code requests and for registration.
 */
package com.lordatia.ishequ.controller;

public interface PhoneCodeCallBack {
    void getCodeSuccess(String detail);
    void getCodeFailed(String msg);
    void registerSuccess();
    void registerFailed(String msg);
}
