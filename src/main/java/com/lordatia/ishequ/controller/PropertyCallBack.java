/*
 * Receives a loaded PropertyShowResponse or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.PropertyShowResponse;

public interface PropertyCallBack {
    void getPropertySuccess(PropertyShowResponse response);
    void getFailed(String msg);
}
