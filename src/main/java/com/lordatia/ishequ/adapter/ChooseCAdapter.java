/*
 * Shows hour and price charge options with a checkbox whose state comes only from each option's
 * check flag. A row tap rewrites the flags of the whole list and redraws every row, so the
 * checkboxes follow the data rather than their own taps.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.ChooseCahrge;

import java.util.List;

/**
 * The charge options of the legacy charge screen. Tapping a row checks it and unchecks the
 * others, so at most one option is checked.
 */
public class ChooseCAdapter extends HolderAdapter<ChooseCahrge, ChooseCAdapter.ViewHolder> {

    public ChooseCAdapter(Context context, List<ChooseCahrge> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ChooseCahrge info, int position) {
        return inflater.inflate(R.layout.item_choose_charge, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, ChooseCahrge info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, final ChooseCahrge info, int position) {
        holder.tvTime.setText(info.getTime() + "小时");
        holder.tvPrice.setText(info.getPrice());
        // The checkbox is set on every bind because row views are recycled and would otherwise
        // keep the state of an option shown before.
        holder.cb.setChecked(info.isCheck());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by identity against the tapped option: with three options and the third
                // tapped, the flags become false, false, true, whatever they were before.
                for (ChooseCahrge c : dataList) {
                    c.setCheck(c == info);
                }
                // Rebinds every visible row so each checkbox picks up its new flag.
                notifyDataSetChanged();
            }
        });
    }

    class ViewHolder {
        View item;
        TextView tvTime, tvPrice;
        CheckBox cb;

        ViewHolder(View view) {
            item = view;
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            cb = (CheckBox) view.findViewById(R.id.cb);
        }
    }
}
