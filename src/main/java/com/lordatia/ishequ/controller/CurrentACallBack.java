/*
 * Delivers one AddressListResponse.AddressInfo on success, or a failure tip.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.AddressListResponse;

public interface CurrentACallBack {
    void addreesSuccess(AddressListResponse.AddressInfo infoResponse);

    void addressFailed(String tip);
}
