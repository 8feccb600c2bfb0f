/*
 * Keeps the chosen position in chooseP, which starts at -1 so no socket is highlighted. Binding
 * draws every row from its status and from chooseP. A click on a free socket stores its position,
 * redraws the whole list through notifyDataSetChanged so the old choice loses its highlight, and
 * then tells the callback.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.ChargeDt;

import java.util.List;

/**
 * The sockets of one charger. A free socket can be picked: it is highlighted and reported to the
 * callback with its position; a socket in use cannot.
 */
public class ChargeDtAdapter extends HolderAdapter<ChargeDt.PileListBean, TextView> {
    private Callback callback;
    private int chooseP = -1;

    public ChargeDtAdapter(Context context, List<ChargeDt.PileListBean> dataList, Callback callback) {
        super(context, dataList);
        this.callback = callback;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ChargeDt.PileListBean info, int position) {
        return inflater.inflate(R.layout.item_chagre_jf, null);
    }

    @Override
    public TextView buildHolder(View convertView, ChargeDt.PileListBean info, int position) {
        return (TextView) convertView.findViewById(R.id.tv_jf);
    }

    @Override
    public void bindViewDatas(TextView holder, final ChargeDt.PileListBean info, final int position) {
        // Status 0 reads 空闲 and any other value 使用中; for example, pile 3 in use shows "3号 使用中".
        holder.setText(info.getPilenum() + "号 " + (info.getPilestatus() == 0 ? "空闲" : "使用中"));
        // Both branches set the background and text color, since a reused row may still carry the
        // look of the row it showed before.
        if (position == chooseP) {
            holder.setBackgroundResource(R.drawable.charge_jf1);
            holder.setTextColor(Color.BLUE);
        } else {
            holder.setBackgroundResource(R.drawable.charge_jf2);
            holder.setTextColor(Color.GRAY);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a socket whose status is not 0 do nothing. Clicking the chosen socket
                // again calls the callback again.
                if (info.getPilestatus() == 0) {
                    chooseP = position;
                    notifyDataSetChanged();
                    callback.choose(position);
                }
            }
        });
    }

    public interface Callback {
        void choose(int i);
    }
}
