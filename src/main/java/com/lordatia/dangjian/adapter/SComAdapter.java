/*
 * Binds one discussion entry per item_dang_row row: the member's name, the comment text and the
 * time.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.SComInfo;

import java.util.List;

/**
 * Discussion of a study subject: member, text and time.
 */
public class SComAdapter extends RowAdapter<SComInfo.ListBean> {

    public SComAdapter(Context context, List<SComInfo.ListBean> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, SComInfo.ListBean data, int position) {
        setPic(holder.ivPic, null);
        setText(holder.tvName, data.getUsername());
        setText(holder.tvDsc, data.getComment_describe());
        setText(holder.tvTime, data.getCreatetime());
        // Status is hidden because discussion rows have none to show.
        setText(holder.tvStatus, null);
    }
}
