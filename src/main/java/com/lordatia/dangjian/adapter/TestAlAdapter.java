package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.TestListInfo;

import java.util.List;

/**
 * Exams already taken: title, score, time and whether it was passed.
 */
public class TestAlAdapter extends RowAdapter<TestListInfo> {

    public TestAlAdapter(Context context, List<TestListInfo> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, TestListInfo data, int position) {
        setPic(holder.ivPic, null);
        setText(holder.tvName, data.getTitle());
        setText(holder.tvDsc, "成绩：" + data.getPoint() + "分");
        setText(holder.tvTime, data.getStarttime() + "~" + data.getEndtime());
        // As in ResultActivity, "0" means not passed.
        setText(holder.tvStatus, "0".equals(data.getIspass()) ? "未通过" : "已通过");
    }
}
