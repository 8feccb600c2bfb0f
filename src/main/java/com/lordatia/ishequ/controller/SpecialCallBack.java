/*
 * Lets SpecialController hand back the filter categories, a page of list entries, one entry's
 * detail, or a failure message to whoever started the request.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.NengrenDetailResponse;
import com.lordatia.ishequ.model.response.SpecialFilterResponse;
import com.lordatia.ishequ.model.response.SpecialListResponse;

public interface SpecialCallBack {
    public void getFilterSuccess(SpecialFilterResponse response);
    public void getListSuccess(SpecialListResponse response);
    public void getDetailSuccess(NengrenDetailResponse response);
    public void getFailed(String msg);
}
