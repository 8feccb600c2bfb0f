/*
 * Shows each department of one congress level as a single line of text, using the platform's
 * simple_list_item_1 row. The row's only TextView is itself the holder, so binding just sets the
 * department name on it.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.model.response.RenDscInfo;

import java.util.List;

/**
 * The departments of one level of the congress tree, one name a row.
 */
public class RenDscAdapter extends HolderAdapter<RenDscInfo.InfoBean, TextView> {

    public RenDscAdapter(Context context, List<RenDscInfo.InfoBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, RenDscInfo.InfoBean info, int position) {
        // With a null root, the row is inflated without a parent, so the layout_ attributes of its
        // root view are not applied.
        return inflater.inflate(android.R.layout.simple_list_item_1, null);
    }

    @Override
    public TextView buildHolder(View convertView, RenDscInfo.InfoBean info, int position) {
        return (TextView) convertView.findViewById(android.R.id.text1);
    }

    @Override
    public void bindViewDatas(TextView holder, RenDscInfo.InfoBean info, int position) {
        holder.setText(info.getDepartmentname());
    }
}
