/*
 * Receives the outcome of CodeController.pushCode: a detail to show, a detail to navigate to, or a
 * failure.
 */
package com.lordatia.ishequ.controller;

public interface CodeCallBack {

    void setCode(String url);

    void getFailed(String dsc);

    void intent(String url);
}
