/*
 * Binds each DVoice3 to the same item_dang_grid cell the micro-lessons use, but with the picture
 * hidden. Each cell shows the title and a line with the reader and issue. A tap starts
 * DangV2DActivity with the reading's uuid as "id".
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.DVoice3;
import com.lordatia.dangjian.zheng.DangV2DActivity;

import java.util.List;

/**
 * Grid of readings: title, reader and issue. A tap plays the reading in DangV2DActivity.
 */
public class DangV3Adapter extends RecyclerView.Adapter<DangV3Adapter.ViewHolder> {

    private Context context;
    private List<DVoice3> list;

    public DangV3Adapter(Context context, List<DVoice3> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dang_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DVoice3 info = list.get(position);
        // This holder keeps no reference to the picture view, so it is found through itemView and
        // hidden on every bind.
        holder.itemView.findViewById(R.id.iv_pic).setVisibility(View.GONE);
        holder.tvName.setText(info.getTitle());
        // Two spaces separate the reader from the issue; an issue value of 12 renders as "第12期"
        // after the reader.
        holder.tvDsc.setText(info.getReader() + "  第" + info.getPeriords() + "期");
        // The listener is replaced on every bind, so a recycled cell opens the reading it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DangV2DActivity.class);
                intent.putExtra("id", info.getUuid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDsc;

        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDsc = (TextView) view.findViewById(R.id.tv_dsc);
        }
    }
}
