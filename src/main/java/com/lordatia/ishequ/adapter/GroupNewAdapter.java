/*
 * Binds circle sub-sections into the picture-and-name row that the course category grid also uses,
 * through HolderAdapter's cycle of building once and binding each time; rows get no click handling
 * here.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.GropuNewList;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * The sub-sections of a circle: picture and name.
 */
public class GroupNewAdapter extends HolderAdapter<GropuNewList.SsectionpageBean.ListBean, GroupNewAdapter.ViewHolder> {

    public GroupNewAdapter(Context context, List<GropuNewList.SsectionpageBean.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, GropuNewList.SsectionpageBean.ListBean info, int position) {
        // Inflated with no parent, so the layout root's size attributes are not turned into layout
        // params.
        return inflater.inflate(R.layout.item_volun_team, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, GropuNewList.SsectionpageBean.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, GropuNewList.SsectionpageBean.ListBean info, int position) {
        // The picture is requested again on every bind, since a recycled row still holds the
        // previous sub-section's image.
        ImageUtils.loadImage(context, info.getScanfile_url(), holder.iv);
        holder.tvName.setText(info.getSname());
    }

    class ViewHolder {
        ImageView iv;
        TextView tvName;

        ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.iv_pic);
            tvName = (TextView) view.findViewById(R.id.tv_main_gv_list);
        }
    }
}
