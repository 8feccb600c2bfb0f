/*
 * Minimal callback through which a BaseController instance reports failure messages.
 */
package com.lordatia.ishequ.controller;

public interface BaseCallBack {

    void getFailed(String dsc);

}
