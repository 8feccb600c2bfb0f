/*
 * Fills the shared three-line post row with a merchant's redemption entries. The row and its
 * holder are built once per recycled view, and bindViewDatas rewrites all three lines each time a
 * different entry scrolls in.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.CheckShop;

import java.util.List;

/**
 * A merchant's verified redemptions: the product and count, the buyer's phone and the time.
 */
public class CheckShopAdapter extends HolderAdapter<CheckShop.ListBean, CheckShopAdapter.ViewHolder> {

    public CheckShopAdapter(Context context, List<CheckShop.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, CheckShop.ListBean info, int position) {
        return inflater.inflate(R.layout.item_my_post_list, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, CheckShop.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, CheckShop.ListBean info, int position) {
        // The title is the product name, a space, "x" and the count, so product "Tea" bought twice
        // shows "Tea x2".
        holder.tvTitle.setText(info.getService_name() + " x" + info.getBuynum());
        // The middle line, which the other post-style rows use for a source, here holds the
        // buyer's phone number.
        holder.tvFrom.setText(info.getRequestuserphone());
        holder.tvTime.setText(info.getUserbuytime());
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
