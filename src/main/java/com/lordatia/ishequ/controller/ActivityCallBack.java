package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.ActivityDeatilResponse;

/**
 * Receives the results of ActivityController's comment fetch, remark post and sendGood request,
 * with getFailed shared by all three.
 */
public interface ActivityCallBack {

    void getComment(ActivityDeatilResponse response);

    void remark();

    void sendGoode();

    void getFailed(String str);


}
