/*
 * Reports post results: own-post or collected-post lists, a failure message, or data-less
 * publishSuccess.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.CollectPostResponse;
import com.lordatia.ishequ.model.response.MyPostResponse;

public interface PostCallBack {
    void getMyPostSuccess(MyPostResponse response);
    void getCollectSuccess(CollectPostResponse response);
    void getfailed(String msg);
    void publishSuccess();
}
