/*
 * Binds one study subject per item_dang_row row: its picture, name and type name.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.SListInfo;

import java.util.List;

/**
 * Study subjects of a type: picture, name and type.
 */
public class SListAdapter extends RowAdapter<SListInfo.ListBean> {

    public SListAdapter(Context context, List<SListInfo.ListBean> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, SListInfo.ListBean data, int position) {
        // picpath is shown only when it starts with "http"; any other value hides the picture.
        setPic(holder.ivPic, data.getPicpath());
        setText(holder.tvName, data.getName());
        setText(holder.tvDsc, data.getTypename());
        setText(holder.tvTime, null);
        setText(holder.tvStatus, null);
    }
}
