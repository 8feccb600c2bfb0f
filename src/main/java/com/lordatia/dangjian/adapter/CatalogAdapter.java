/*
 * Lists a subject's chapters in item_dang_row rows with a learnt or not-learnt status. Tapping a
 * row starts ClassActivity with the chapter's uuid as "id" and its schedule as "progress".
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordatia.dangjian.request.CatalogInfo;
import com.lordatia.dangjian.study.ClassActivity;

import java.util.List;

/**
 * The chapters of a study subject. A tap opens the chapter in ClassActivity, which resumes at the
 * recorded position (seconds).
 */
public class CatalogAdapter extends RowAdapter<CatalogInfo> {

    public CatalogAdapter(Context context, List<CatalogInfo> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, final CatalogInfo data, int position) {
        setPic(holder.ivPic, null);
        setText(holder.tvName, data.getTitle());
        setText(holder.tvDsc, null);
        setText(holder.tvTime, null);
        // Only finished equal to 1 shows "已学完"; any other value, including the default 0, shows
        // "未学完".
        setText(holder.tvStatus, data.getFinished() == 1 ? "已学完" : "未学完");
        // The listener is set again on each bind, so a recycled row opens the chapter it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassActivity.class);
                intent.putExtra("id", data.getUuid());
                intent.putExtra("progress", data.getSchedule());
                context.startActivity(intent);
            }
        });
    }
}
