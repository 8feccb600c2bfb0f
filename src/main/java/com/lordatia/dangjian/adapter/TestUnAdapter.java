/*
 * Binds each exam not yet taken to an item_dang_row row with its length and time span. The status
 * text becomes a "开始考试" button that starts TestActivity with the exam's uuid and title.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordatia.dangjian.request.TestListInfo;
import com.lordatia.dangjian.test.TestActivity;

import java.util.List;

/**
 * Exams not taken yet: title, time and length. "开始考试" opens the exam's intro in TestActivity.
 */
public class TestUnAdapter extends RowAdapter<TestListInfo> {

    public TestUnAdapter(Context context, List<TestListInfo> list) {
        super(context, list);
    }

    @Override
    public void bindViewDatas(RowHolder holder, final TestListInfo data, int position) {
        setPic(holder.ivPic, null);
        setText(holder.tvName, data.getTitle());
        // duration_time is given in minutes, so 90 renders as "考试时长：90分钟".
        setText(holder.tvDsc, "考试时长：" + data.getDuration_time() + "分钟");
        setText(holder.tvTime, data.getStarttime() + "~" + data.getEndtime());
        setText(holder.tvStatus, "开始考试");
        // The listener sits on the status text, not the row, and is replaced on each bind so it
        // always starts the exam shown.
        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TestActivity.class);
                intent.putExtra("id", data.getUuid());
                intent.putExtra("title", data.getTitle());
                context.startActivity(intent);
            }
        });
    }
}
