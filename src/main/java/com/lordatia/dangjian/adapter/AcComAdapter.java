/*
 * Binds one comment per row of the shared item_dang_row layout, showing the commenter, text and
 * time but no picture and no status.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.AcComInfo;

import java.util.List;

/**
 * Comments on an activity or a news item: commenter, text and time.
 */
public class AcComAdapter extends RowAdapter<AcComInfo.ListBean> {

    public AcComAdapter(Context context, List<AcComInfo.ListBean> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, AcComInfo.ListBean data, int position) {
        // Passing null hides the picture view, and this must happen on every bind because the row
        // view may be a reused one.
        setPic(holder.ivPic, null);
        setText(holder.tvName, data.getUsername());
        setText(holder.tvDsc, data.getDescribe());
        setText(holder.tvTime, data.getCreatetime());
        setText(holder.tvStatus, null);
    }
}
