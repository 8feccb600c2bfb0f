/*
 * Fills the shared three-line post row with joined topics. HolderAdapter builds each row view and
 * holder once, and bindViewDatas rewrites the three lines whenever the row shows a different
 * topic.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.MyJoinTopic;

import java.util.List;

/**
 * The topics the user joined: topic, circle and join time.
 */
public class MyJoinTopicAdapter extends HolderAdapter<MyJoinTopic.ListBean, MyJoinTopicAdapter.ViewHolder> {

    public MyJoinTopicAdapter(Context context, List<MyJoinTopic.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, MyJoinTopic.ListBean info, int position) {
        return inflater.inflate(R.layout.item_my_post_list, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, MyJoinTopic.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, MyJoinTopic.ListBean info, int position) {
        holder.tvTitle.setText(info.getTtopic());
        // The circle name gets the same fixed prefix that the course rows put before the category
        // name.
        holder.tvFrom.setText("来自：" + info.getSname());
        // Join time is shown as received, with no formatting.
        holder.tvTime.setText(info.getJointime());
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
