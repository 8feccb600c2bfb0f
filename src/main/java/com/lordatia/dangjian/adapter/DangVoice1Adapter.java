/*
 * Binds one exemplary member or volunteer per item_dang_row row: main picture, person name and
 * organisation.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.DangVoice1;

import java.util.List;

/**
 * Exemplary members and volunteers: picture, name and organisation.
 */
public class DangVoice1Adapter extends RowAdapter<DangVoice1> {

    public DangVoice1Adapter(Context context, List<DangVoice1> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, DangVoice1 data, int position) {
        setPic(holder.ivPic, data.getMainpic_url());
        setText(holder.tvName, data.getPersonname());
        setText(holder.tvDsc, data.getOrgname());
        // Time and status are hidden explicitly so that a reused row shows only the three fields
        // above.
        setText(holder.tvTime, null);
        setText(holder.tvStatus, null);
    }
}
