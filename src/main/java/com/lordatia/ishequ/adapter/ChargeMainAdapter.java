/*
 * List adapter for charging stations built on HolderAdapter. It inflates item_charge_main12 for a
 * row, wraps the row in a ViewHolder whose fields ButterKnife fills, and binds one ListBean's
 * name, note and pile counts. The three overrides are the hooks HolderAdapter calls to build and
 * fill rows.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.ChargeList2;

import java.util.List;

public class ChargeMainAdapter  extends HolderAdapter<ChargeList2.ChargermodelpageBean.ListBean, ChargeMainAdapter.ViewHolder> {

    public ChargeMainAdapter(final Context context, List<ChargeList2.ChargermodelpageBean.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ChargeList2.ChargermodelpageBean.ListBean info, int position) {
        return inflater.inflate(R.layout.item_charge_main12, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, ChargeList2.ChargermodelpageBean.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, ChargeList2.ChargermodelpageBean.ListBean info, int position) {

        holder.tvAdr.setText(info.getName());
        holder.tvDsc.setText(info.getMark());
        // When the pile count object is null, the three count views are cleared.
        if(info.getXiaomaPileCount()!=null) {
            // Each count goes through the R.string.ge format pattern: free points into tvXian,
            // busy points into tvChong and the total pile count into tvAll.
            holder.tvXian.setText(String.format(context.getString(R.string.ge), info.getXiaomaPileCount().getFreepoint()));
            holder.tvChong.setText(String.format(context.getString(R.string.ge), info.getXiaomaPileCount().getBusypoint()));
            holder.tvAll.setText(String.format(context.getString(R.string.ge), info.getXiaomaPileCount().getPilecount()));
        } else {
            holder.tvXian.setText("");
            holder.tvChong.setText("");
            holder.tvAll.setText("");
        }

    }

    class ViewHolder {
        @BindView(R.id.tv_adr)
        TextView tvAdr;
        @BindView(R.id.tv_dsc)
        TextView tvDsc;
        @BindView(R.id.tv_xian)
        TextView tvXian;
        @BindView(R.id.tv_chong)
        TextView tvChong;
        @BindView(R.id.tv_all)
        TextView tvAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
