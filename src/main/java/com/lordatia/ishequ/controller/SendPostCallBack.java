/*
 * Receives sendCommon's outcome: a bare success, or a failure message.
 */
package com.lordatia.ishequ.controller;

public interface SendPostCallBack {
    void commonSuccess();
    void getFailed(String des);
}
