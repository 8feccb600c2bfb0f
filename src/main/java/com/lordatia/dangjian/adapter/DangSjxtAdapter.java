/*
 * Binds one activity highlight per item_dang_row row: main picture, title, address and date, with
 * no status.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.DangSixt;

import java.util.List;

/**
 * Activity highlights: picture, title, place and date.
 */
public class DangSjxtAdapter extends RowAdapter<DangSixt> {

    public DangSjxtAdapter(Context context, List<DangSixt> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, DangSixt data, int position) {
        setPic(holder.ivPic, data.getMainpic_url());
        setText(holder.tvName, data.getTitle());
        setText(holder.tvDsc, data.getAddress());
        setText(holder.tvTime, data.getActdate());
        // Null hides the status view, which a reused row may still show.
        setText(holder.tvStatus, null);
    }
}
