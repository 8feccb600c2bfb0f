/*
 * Shows a list of exchange orders, one row per list element, and turns each row's button into the
 * next step for that order's exchange flag. getView inflates or reuses a row, fills it from the
 * element at the given position, and attaches two click listeners. Tapping the row body opens the
 * order detail screen. The button either calls the shared OrderController to confirm or delete, or
 * opens the evaluation screen. The list and controller are held by reference, so the caller owns
 * both and must notify the adapter after changing the list.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.OrderController;
import com.lordatia.ishequ.model.response.OrderListResponse;
import com.lordatia.ishequ.mypage.EvaluateActivity;
import com.lordatia.ishequ.mypage.OrderDetailActivity;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int flag;
    /**
     * Row data; getCount reads its size, so it must not be null.
     */
    private List<OrderListResponse.OrderListInfo> infoList;
    /**
     * Receives the confirm and delete calls for the order whose button was tapped.
     */
    private OrderController orderController;

    public OrderListAdapter(Context context, int flag, List<OrderListResponse.OrderListInfo> infoList, OrderController orderController) {
        this.context = context;
        this.flag = flag;
        this.infoList = infoList;
        this.orderController = orderController;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per order; an empty list shows no rows.
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in a ViewHolder tag; recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_my_order_list, null);
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_order_pic);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_order_name);
            viewHolder.tvDsc = (TextView) convertView.findViewById(R.id.tv_item_order_dsc);
            viewHolder.tvConfirm = (TextView) convertView.findViewById(R.id.tv_item_order_is_confirm);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_order_num);
            viewHolder.tvIntegral = (TextView) convertView.findViewById(R.id.tv_item_order_integral);
            viewHolder.btn = (Button) convertView.findViewById(R.id.btn_item_order);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_order_list);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each call, because a recycled row still shows the previous
        // order's data.
        ImageUtils.loadImage(context, infoList.get(position).getPicpath(), viewHolder.ivPic);
        viewHolder.tvName.setText(infoList.get(position).getService_name());
        String s = infoList.get(position).getService_description();
        // Descriptions longer than 20 characters are cut to the first 20 plus an ellipsis, so a
        // 25-character text shows as 23 characters.
        if (s.length() > 20) s = s.substring(0, 20) + "...";
        viewHolder.tvDsc.setText(s);
        // Flag 0 shows the pending label with a confirm button, flag 1 the confirmed label with an
        // evaluate button, and any other value the evaluated label with a delete button.
        if (infoList.get(position).getExchangeflag() == 0) {
            viewHolder.tvConfirm.setText("待确认");
            viewHolder.btn.setText("确认");
        } else if (infoList.get(position).getExchangeflag() == 1) {
            viewHolder.tvConfirm.setText("已确认");
            viewHolder.btn.setText("评价");
        } else {
            viewHolder.tvConfirm.setText("已评价");
            viewHolder.btn.setText("删除");
        }
        viewHolder.tvNum.setText("共" + infoList.get(position).getExchangenum() + "件商品");
        viewHolder.tvIntegral.setText("消耗" + infoList.get(position).getExchangepoint() + "积分");

        // Listeners are replaced on each bind, so the final position they capture always refers to
        // the order currently shown in this row.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id", infoList.get(position).getUserexchangeid());
                context.startActivity(intent);
            }
        });

        viewHolder.btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the flag again at click time; values other than 0, 1 and 2 match no case,
                // so for them the button does nothing even though it shows the delete label.
                switch (infoList.get(position).getExchangeflag()) {
                    // 待确认
                    case 0:
                        orderController.confirm(infoList.get(position).getUserexchangeid());
                        break;
                    // 待评价
                    case 1:
                        // 跳转到评价界面
                        Intent intent = new Intent(context, EvaluateActivity.class);
                        // The evaluation screen receives both the exchange id and the service id.
                        intent.putExtra("excid", infoList.get(position).getUserexchangeid());
                        intent.putExtra("sid", infoList.get(position).getService_id());
                        context.startActivity(intent);
                        break;
                    // 已评价
                    case 2:
                        orderController.delete(infoList.get(position).getUserexchangeid());
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {

        LinearLayout linearLayout;
        ImageView ivPic;
        TextView tvName;
        TextView tvDsc;
        TextView tvConfirm;
        TextView tvNum;
        TextView tvIntegral;
        Button btn;
    }
}
