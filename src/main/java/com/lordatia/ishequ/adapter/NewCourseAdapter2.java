/*
 * Lists the newest courses in the rob-class row layout with its sign-up button hidden.
 * HolderAdapter builds each row and holder once, and bindViewDatas sets the picture and four text
 * lines for whichever course the row now shows.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.NewCourseList;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * The newest courses of a category: picture, name, category, start time and views.
 */
public class NewCourseAdapter2 extends HolderAdapter<NewCourseList.ListBean, NewCourseAdapter2.ViewHolder> {

    public NewCourseAdapter2(Context context, List<NewCourseList.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, NewCourseList.ListBean info, int position) {
        return inflater.inflate(R.layout.item_rob_class, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, NewCourseList.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, NewCourseList.ListBean info, int position) {
        // The picture gets size arguments 110 and 80, the same pair that the my-courses and
        // posted-goods rows pass.
        ImageUtils.loadImage(context, info.getCoursepic(), holder.iv, 110, 80);
        holder.tvTitle.setText(info.getCoursename());
        // The category name gets the same fixed prefix that the my-courses rows use.
        holder.tvFrom.setText("来自：" + info.getCtname());
        holder.tvTime.setText(info.getAutoshowtime());
        // The view count gets a leading space, so 15 views show as " 15".
        holder.tvLook.setText(" " + info.getLooknum());
    }

    class ViewHolder {
        ImageView iv;
        TextView tvTitle, tvFrom, tvTime, tvLook;

        ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvFrom = (TextView) view.findViewById(R.id.tv_from);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvLook = (TextView) view.findViewById(R.id.tv_look);
            // The sign-up button of this row layout has no use in a plain course list.
            view.findViewById(R.id.tv_rob).setVisibility(View.GONE);
        }
    }
}
