/*
 * Fills each item_charge_main12 row from a ChargeList.ListBean through HolderAdapter's hooks. Name
 * and mark go in as plain text, and each of the three counts is formatted with the string resource
 * ge.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.ChargeList;

import java.util.List;

/**
 * The chargers of the legacy charge list: name, mark, and the free, busy and total pile counts.
 */
public class ChargeAdapter extends HolderAdapter<ChargeList.ListBean, ChargeAdapter.ViewHolder> {

    public ChargeAdapter(Context context, List<ChargeList.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ChargeList.ListBean info, int position) {
        return inflater.inflate(R.layout.item_charge_main12, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, ChargeList.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, ChargeList.ListBean info, int position) {
        holder.tvAdr.setText(info.getName());
        holder.tvDsc.setText(info.getMark());
        // The same ge format is applied to each of the three counts with one argument each, so its
        // placeholder must suit the counts' type, or String.format throws.
        holder.tvXian.setText(String.format(context.getString(R.string.ge), info.getFreepoint()));
        holder.tvChong.setText(String.format(context.getString(R.string.ge), info.getBusypoint()));
        holder.tvAll.setText(String.format(context.getString(R.string.ge), info.getPilecount()));
    }

    /**
     * Holds the five row TextViews, found by id, for the row they belong to.
     */
    class ViewHolder {
        TextView tvAdr, tvDsc, tvXian, tvChong, tvAll;

        ViewHolder(View view) {
            tvAdr = (TextView) view.findViewById(R.id.tv_adr);
            tvDsc = (TextView) view.findViewById(R.id.tv_dsc);
            tvXian = (TextView) view.findViewById(R.id.tv_xian);
            tvChong = (TextView) view.findViewById(R.id.tv_chong);
            tvAll = (TextView) view.findViewById(R.id.tv_all);
        }
    }
}
