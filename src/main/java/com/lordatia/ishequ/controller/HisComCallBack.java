/*
 * Callbacks for HisComController: a comment was posted, a comment page loaded, or something
 * failed.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.HisComResponse;

public interface HisComCallBack {

    void comSuccess();

    void getComSuccess(HisComResponse response);

    void getFailed(String msg);
}
