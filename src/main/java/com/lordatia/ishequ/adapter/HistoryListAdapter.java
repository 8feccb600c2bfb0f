/*
 * Shows remark entries in a comment row layout. HolderAdapter inflates the row and finds its five
 * views once per row view, and bindViewDatas sets the avatar and all four text lines on every
 * bind, so a recycled row shows nothing of the remark it held before.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.ClassStyleCom;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * Remarks on a showcase course or teacher: avatar, name, area, text and time.
 */
public class HistoryListAdapter extends HolderAdapter<ClassStyleCom.ListBean, HistoryListAdapter.ViewHolder> {

    public HistoryListAdapter(Context context, List<ClassStyleCom.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ClassStyleCom.ListBean info, int position) {
        return inflater.inflate(R.layout.item_history_comment, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, ClassStyleCom.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, ClassStyleCom.ListBean info, int position) {
        // The avatar uses the image overload with two extra size arguments, 80 and 80, unlike the
        // category and sub-section rows, which pass none.
        ImageUtils.loadImage(context, info.getScanfile_url(), holder.ivHead, 80, 80);
        holder.tvName.setText(info.getUsername());
        // The area name fills the line the layout names "from".
        holder.tvFrom.setText(info.getAreaname());
        holder.tvContent.setText(info.getRemarkvalue());
        // systime is shown as the server sends it, with no formatting here.
        holder.tvTime.setText(info.getSystime());
    }

    class ViewHolder {
        ImageView ivHead;
        TextView tvName, tvFrom, tvContent, tvTime;

        ViewHolder(View view) {
            ivHead = (ImageView) view.findViewById(R.id.riv_comment_list_head);
            tvName = (TextView) view.findViewById(R.id.tv_comment_list_name);
            tvFrom = (TextView) view.findViewById(R.id.tv_comment_list_from);
            tvContent = (TextView) view.findViewById(R.id.tv_comment_list_content);
            tvTime = (TextView) view.findViewById(R.id.tv_comment_list_time);
        }
    }
}
