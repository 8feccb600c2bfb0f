/*
 * Receives forum-topic replies, help-topic details, a plain success after ending help, or a
 * failure tip.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.ForumDetailResponse;
import com.lordatia.ishequ.model.response.HelpDetailResponse;

public interface ForumDetailCallBack {

    void getDetailSuccess(ForumDetailResponse response);

    void getHelpDetailSuccess(HelpDetailResponse response);

    void getDetailFailed(String tip);

    void getSuccess();
}
