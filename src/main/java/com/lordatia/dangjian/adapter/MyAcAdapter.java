/*
 * Binds one joined activity per item_dang_row row, showing its picture, name and begin time only.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;

import com.lordatia.dangjian.request.MyActivity;

import java.util.List;

/**
 * The activities the member joined: picture, name and start time.
 */
public class MyAcAdapter extends RowAdapter<MyActivity.ListBean> {

    public MyAcAdapter(Context context, List<MyActivity.ListBean> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, MyActivity.ListBean data, int position) {
        setPic(holder.ivPic, data.getPic_url());
        setText(holder.tvName, data.getActivity_name());
        // The description is null so the view is hidden; a reused row may otherwise still show an
        // older item's text.
        setText(holder.tvDsc, null);
        setText(holder.tvTime, data.getActivity_begintime());
        setText(holder.tvStatus, null);
    }
}
