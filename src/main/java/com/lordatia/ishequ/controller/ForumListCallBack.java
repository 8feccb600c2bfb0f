/*
 * Receives a page of forum topics, the list of forum sections, or a failure tip.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.ForumListResponse;
import com.lordatia.ishequ.model.response.ForumPlantResponse;

public interface ForumListCallBack {

    void success(ForumListResponse listResponse);

    void getPlantSuccess(ForumPlantResponse plantResponse);

    void failed(String tip);
}
