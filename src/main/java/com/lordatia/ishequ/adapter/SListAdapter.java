/*
 * Fills item_collect_commodity rows with second-hand and rental goods. The ViewHolder finds the
 * picture and two text views once for each inflated row and hides two other controls of that
 * layout. bindViewDatas then loads the goods picture through ImageUtils and writes the name and
 * the price.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.SecondInfo;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * Second-hand and rental items: picture, name and price.
 */
public class SListAdapter extends HolderAdapter<SecondInfo.ListBean, SListAdapter.ViewHolder> {

    public SListAdapter(Context context, List<SecondInfo.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, SecondInfo.ListBean info, int position) {
        return inflater.inflate(R.layout.item_collect_commodity, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, SecondInfo.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, SecondInfo.ListBean info, int position) {
        ImageUtils.loadImage(context, info.getGoodspic(), holder.iv, 110, 80);
        holder.tvName.setText(info.getGoodsname());
        // The price is prefixed with a yuan sign, so a price of 25 shows as ￥25.
        holder.tvDsc.setText("￥" + info.getGoodsprice());
    }

    class ViewHolder {
        ImageView iv;
        TextView tvName, tvDsc;

        /**
         * Hiding once here is enough, rather than in each bind: a recycled row keeps its hidden
         * views, and no code in this adapter shows them again.
         */
        ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.iv_collect_commodity_pic);
            tvName = (TextView) view.findViewById(R.id.tv_collect_f1_name);
            tvDsc = (TextView) view.findViewById(R.id.tv_collect_f1_dsc);
            // The delete button and the cart icon of this row layout are not used here.
            view.findViewById(R.id.btn_collect_f1_del).setVisibility(View.GONE);
            view.findViewById(R.id.iv_collect_shop_cat).setVisibility(View.GONE);
        }
    }
}
