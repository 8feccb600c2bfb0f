/*
 * Reports a data-free success, or a failure with a tip.
 */
package com.lordatia.ishequ.controller;

public interface CommonCallBack {

    void commonSuccess();

    void getFailed(String tip);
}
