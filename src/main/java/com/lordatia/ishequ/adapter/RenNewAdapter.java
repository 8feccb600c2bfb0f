/*
 * Fills item_main_list rows with congress news. The ViewHolder looks up the four row views once
 * for each inflated row. bindViewDatas then loads the picture from its path through ImageUtils and
 * writes the text fields straight from the news bean.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.RenNews;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * Congress news: picture, title, time and read count.
 */
public class RenNewAdapter extends HolderAdapter<RenNews.ListBean, RenNewAdapter.ViewHolder> {

    public RenNewAdapter(Context context, List<RenNews.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, RenNews.ListBean info, int position) {
        return inflater.inflate(R.layout.item_main_list, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, RenNews.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, RenNews.ListBean info, int position) {
        ImageUtils.loadImage(context, info.getPicpath(), holder.iv, 110, 80);
        holder.tvTitle.setText(info.getActivityname());
        // tvContent shows the activity time, not a body text.
        holder.tvContent.setText(info.getActivitytime());
        // The read count gets one leading space, so 42 shows as " 42".
        holder.tvNum.setText(" " + info.getActivitylook());
    }

    /**
     * One holder for each inflated row keeps findViewById out of every bind.
     */
    class ViewHolder {
        ImageView iv;
        TextView tvTitle, tvContent, tvNum;

        ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.riv_main_select_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_main_select_title);
            tvContent = (TextView) view.findViewById(R.id.tv_main_select_content);
            tvNum = (TextView) view.findViewById(R.id.tv_read_num);
        }
    }
}
