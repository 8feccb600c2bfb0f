package com.lordatia.ishequ.controller;

/**
 * Reports a join outcome through joinSuccess, or through getFailed with a description.
 */
public interface ApplyCallBack {

    void joinSuccess();

    void getFailed(String dsc);
}
