/*
 * Reports an outcome: getFailed with a message, or data-less getSuccess.
 */
package com.lordatia.ishequ.controller;

public interface RealNameCallBack {
    void getFailed(String msg);
    void getSuccess();
}
