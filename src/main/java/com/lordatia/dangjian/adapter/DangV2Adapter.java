/*
 * Binds each DVoice2 to an item_dang_grid cell in a RecyclerView, showing a Picasso picture, the
 * title and the speaker. A tap starts DangV3DActivity with the lesson's uuid as "id". The list is
 * held by reference, and its size gives the item count.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.DVoice2;
import com.lordatia.dangjian.zheng.DangV3DActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of micro-lessons: picture, title and speaker. A tap opens the lesson's slides in
 * DangV3DActivity.
 */
public class DangV2Adapter extends RecyclerView.Adapter<DangV2Adapter.ViewHolder> {

    private Context context;
    private List<DVoice2> list;

    public DangV2Adapter(Context context, List<DVoice2> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the cell the parent's layout
        // params; RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dang_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DVoice2 info = list.get(position);
        // Only addresses starting with "http" are loaded. Otherwise the pending Picasso load for
        // this recycled view is cancelled and its image cleared, so a late load or an older
        // lesson's picture does not appear in this cell.
        if (info.getMainpic_url() != null && info.getMainpic_url().startsWith("http"))
            Picasso.with(context).load(info.getMainpic_url()).into(holder.ivPic);
        else {
            Picasso.with(context).cancelRequest(holder.ivPic);
            holder.ivPic.setImageDrawable(null);
        }
        holder.tvName.setText(info.getTitle());
        holder.tvDsc.setText(info.getSpeaker());
        // The listener captures this bind's item and is replaced on every bind, so a recycled cell
        // opens the lesson it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DangV3DActivity.class);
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
        ImageView ivPic;
        TextView tvName;
        TextView tvDsc;

        ViewHolder(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDsc = (TextView) view.findViewById(R.id.tv_dsc);
        }
    }
}
