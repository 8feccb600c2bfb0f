package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.AdvertResponse;

//广告请求的回调

public interface AdvertCallback {

    //请求成功后的回调
    void success(AdvertResponse response);

    //请求失败的回调
    void failed(String reson);

}
