/*
 * Lists coupons with one TextView per row: the holder is that TextView itself, found once when the
 * row view is built, and each bind rewrites its whole text.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.ChargeYhq;

import java.util.List;

/**
 * The user's charging coupons: the hours each gives and its end date.
 */
public class ChargeYhqAdapter extends HolderAdapter<ChargeYhq.ListBean, TextView> {

    public ChargeYhqAdapter(Context context, List<ChargeYhq.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ChargeYhq.ListBean info, int position) {
        return inflater.inflate(R.layout.item_charge_yhq, null);
    }

    @Override
    public TextView buildHolder(View convertView, ChargeYhq.ListBean info, int position) {
        return (TextView) convertView.findViewById(R.id.tv_yhq);
    }

    @Override
    public void bindViewDatas(TextView holder, ChargeYhq.ListBean info, int position) {
        // Hours and end time go into one string, so 2 hours ending at "T" reads as 2, the hours
        // suffix, the validity label, then "T".
        holder.setText(info.getHours() + "小时  有效期至 " + info.getEndtime());
    }
}
