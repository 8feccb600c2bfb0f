/*
 * Adapter for a list of selectable text options built on HolderAdapter, with one item_charge_yhq
 * view per string. Each string goes into tvYhq. The row at chooseP gets the yhq1 background with
 * the orange color, and all other rows get yhq2 with line_gray_2.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.R;

import java.util.List;

public class ChargePay2Adapter  extends HolderAdapter<String, ChargePay2Adapter.ViewHolder> {
    public ChargePay2Adapter(final Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, String text, int position) {
        return inflater.inflate(R.layout.item_charge_yhq, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, String text, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, String text, int position) {
        holder.tvYhq.setText(text);
        if(position ==chooseP){
            holder.tvYhq.setBackgroundResource( R.drawable.yhq1);
            holder.tvYhq.setTextColor(context.getResources().getColor(R.color.orange));
        }else{
            holder.tvYhq.setBackgroundResource( R.drawable.yhq2);
            holder.tvYhq.setTextColor(context.getResources().getColor(R.color.line_gray_2));
        }

    }
    /**
     * -1 highlights no row until setChooseP is called; setChooseP redraws every row, so exactly
     * one position, or none, appears selected.
     */
    private int chooseP = -1;
    public void setChooseP(int chooseP){
        this.chooseP = chooseP;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.tv_yhq)
        TextView tvYhq;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
