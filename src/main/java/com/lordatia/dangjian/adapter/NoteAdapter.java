/*
 * Binds one note per item_dang_row row, showing only its text and creation time.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.NoteInfo;

import java.util.List;

/**
 * Notes on a study subject: text and time.
 */
public class NoteAdapter extends RowAdapter<NoteInfo.ListBean> {

    public NoteAdapter(Context context, List<NoteInfo.ListBean> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, NoteInfo.ListBean data, int position) {
        setPic(holder.ivPic, null);
        // The note text goes into the name view, and the description view is hidden below.
        setText(holder.tvName, data.getNote_describe());
        setText(holder.tvDsc, null);
        setText(holder.tvTime, data.getCreatetime());
        setText(holder.tvStatus, null);
    }
}
