package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.ComplaintDetailResponse;
import com.lordatia.ishequ.model.response.RepairListResponse;
import com.lordatia.ishequ.model.response.RepairProResponse;

/**
 * One method per repair request result, plus getFailed shared by every request; getWrite receives
 * a time string and a text string.
 */
public interface MyRepairCallBack {
    void repairList(RepairListResponse response);

    void getFailed(String e);

    void getDetail(ComplaintDetailResponse response);

    void getPro(RepairProResponse response);

    void getWrite(String time,String write);
}
