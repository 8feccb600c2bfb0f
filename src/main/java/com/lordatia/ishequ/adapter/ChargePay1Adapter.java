/*
 * Adapter for a set of selectable text options built on HolderAdapter, with one item_chagre_jf
 * view per string. Each string is shown in tvJf. The row whose position equals chooseP gets the
 * charge_jf1 background and blue text; every other row gets charge_jf2 and gray text.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.R;

import java.util.List;

public class ChargePay1Adapter extends HolderAdapter<String, ChargePay1Adapter.ViewHolder> {

    public ChargePay1Adapter(final Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, String text, int position) {
        return inflater.inflate(R.layout.item_chagre_jf, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, String text, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, String text, int position) {
        holder.tvJf.setText(text);
        if(position == chooseP){
            holder.tvJf.setBackgroundResource(R.drawable.charge_jf1);
            holder.tvJf.setTextColor(Color.BLUE);
        }else {
            holder.tvJf.setBackgroundResource(R.drawable.charge_jf2);
            holder.tvJf.setTextColor(Color.GRAY);
        }
    }

    /**
     * -1 matches no position, so nothing is highlighted until setChooseP runs. setChooseP
     * refreshes every row, which also clears the old highlight.
     */
    private int chooseP = -1;
    public void setChooseP(int chooseP){
        this.chooseP = chooseP;
        notifyDataSetChanged();
    }


    class ViewHolder {
        @BindView(R.id.tv_jf)
        TextView tvJf;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
