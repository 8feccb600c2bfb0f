package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.AddressListResponse;

/**
 * Receives AddressController's results; saveSuccess and saveFailed also serve changeDefault and
 * editAddress, not only saveAddress.
 */
public interface AddressCallBack {

    void saveSuccess();

    void saveFailed(String error);

    void getListSuccess(AddressListResponse response);

    void getListFailed(String error);

    void deleteSuccess();

    void deleteFailed(String error);


}
