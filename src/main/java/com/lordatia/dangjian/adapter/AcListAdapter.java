/*
 * Binds one party activity per item_dang_row row, building the place label, the begin-to-end time
 * span and the join count from the bean's fields.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.AcListInfo;

import java.util.List;

/**
 * Party activities: picture, name, place, time and the number who joined.
 */
public class AcListAdapter extends RowAdapter<AcListInfo.ListBean> {

    public AcListAdapter(Context context, List<AcListInfo.ListBean> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, AcListInfo.ListBean data, int position) {
        setPic(holder.ivPic, data.getPic_url());
        setText(holder.tvName, data.getActivity_name());
        // The label is always prefixed, so this text is never empty and the description view
        // always stays visible.
        setText(holder.tvDsc, "活动地点：" + data.getActivity_address());
        setText(holder.tvTime, data.getActivity_begintime() + "~" + data.getActivity_endtime());
        setText(holder.tvStatus, data.getJoin_num() + "人参与");
    }
}
