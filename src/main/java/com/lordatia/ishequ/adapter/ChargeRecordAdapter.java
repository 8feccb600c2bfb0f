/*
 * Shows each charging record as one row of the shared three-line post layout. HolderAdapter
 * inflates the row and its holder once per row view, and bindViewDatas fills the title, payment
 * and time lines for whichever record the row shows now.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.ChargeRecord2;

import java.util.List;

/**
 * The user's charging records: charger and socket, how it was paid, and the time.
 */
public class ChargeRecordAdapter extends HolderAdapter<ChargeRecord2.ListBean, ChargeRecordAdapter.ViewHolder> {

    public ChargeRecordAdapter(Context context, List<ChargeRecord2.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ChargeRecord2.ListBean info, int position) {
        return inflater.inflate(R.layout.item_my_post_list, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, ChargeRecord2.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, ChargeRecord2.ListBean info, int position) {
        // The title joins the charger name, a space, the pile number and a fixed suffix, so name
        // "A" and pile 3 give "A 3" plus the suffix; a null field prints as "null" through string
        // concatenation.
        holder.tvTitle.setText(info.getChargername() + " " + info.getPilenum() + "号");
        holder.tvFrom.setText(info.getPaymsg());
        holder.tvTime.setText(info.getChargetime());
    }

    class ViewHolder {
        TextView tvTitle, tvFrom, tvTime;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_list_my_post_title);
            tvFrom = (TextView) view.findViewById(R.id.tv_list_my_post_from);
            tvTime = (TextView) view.findViewById(R.id.tv_list_my_post_time);
        }
    }
}
