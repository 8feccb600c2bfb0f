/*
 * Lists special-offer items in item_sp_shop rows and lets the user tick items and set a quantity
 * for each. The per-item state lives in chooseList, which the caller passes in and which must line
 * up index by index with dataList. Each tick, minus or plus tap edits the Choose object of its row
 * and then hands the whole chooseList to the callback. setShowCheck switches all rows between
 * selectable and view-only by rebinding them.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.SpecialShop;
import com.lordatia.ishequ.shop.SpecialOfferActivity;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * The special-offer items, each with a check box and a quantity (at least 1). chooseList holds
 * the check and quantity of the item at the same index; every change is reported to the callback
 * so the caller can show the total.
 */
public class SpShopAdapter extends HolderAdapter<SpecialShop.ListBean, SpShopAdapter.ViewHolder> {
    /**
     * Read with get(position), so it must hold at least as many entries as dataList, or binding
     * throws.
     */
    private List<SpecialOfferActivity.Choose> chooseList;
    private ChangedCallback callback;
    /**
     * Starts as true, so rows are selectable until setShowCheck(false) is called.
     */
    private boolean showCheck = true;

    public SpShopAdapter(Context context, List<SpecialShop.ListBean> dataList, List<SpecialOfferActivity.Choose> chooseList, ChangedCallback callback) {
        super(context, dataList);
        this.chooseList = chooseList;
        this.callback = callback;
    }

    /**
     * false hides the check boxes and quantity buttons, so the items are view-only.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        notifyDataSetChanged();
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, SpecialShop.ListBean info, int position) {
        return inflater.inflate(R.layout.item_sp_shop, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, SpecialShop.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(final ViewHolder holder, SpecialShop.ListBean info, int position) {
        // The row's Choose is captured as final, so the listeners set below edit the state of this
        // position, not of whatever row the recycled view showed before.
        final SpecialOfferActivity.Choose choose = chooseList.get(position);
        ImageUtils.loadImage(context, info.getPicpath(), holder.iv, 80, 80);
        holder.tvName.setText(info.getService_name());
        // The price joins money and points. Money 12 with points 300 gives 12元+300积分, points alone
        // give 300积分, and both zero leave the text empty.
        StringBuilder price = new StringBuilder();
        if (info.getRealmoney() != 0) {
            price.append(info.getRealmoney()).append("元");
        }
        if (info.getRealpoint() != 0) {
            price.append(price.length() > 0 ? "+" : "").append(info.getRealpoint()).append("积分");
        }
        holder.tvPrice.setText(price);
        holder.tvNum.setText(String.valueOf(choose.getNum()));
        int visibility = showCheck ? View.VISIBLE : View.GONE;
        holder.cb.setVisibility(visibility);
        holder.tvMinus.setVisibility(visibility);
        holder.tvNum.setVisibility(visibility);
        holder.tvAdd.setVisibility(visibility);
        // Checked state and quantity are restored from Choose on every bind, because recycled
        // views still show the previous row's values.
        holder.cb.setChecked(choose.isCheck());
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the state after the tap, since a CheckBox toggles before
                // it calls its click listener.
                choose.setCheck(holder.cb.isChecked());
                callback.change(chooseList);
            }
        });
        holder.tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never drops below 1; a tap at 1 does nothing and skips the
                // callback.
                if (choose.getNum() > 1) {
                    choose.setNum(choose.getNum() - 1);
                    // Only this row's number is updated directly; no full rebind is needed.
                    holder.tvNum.setText(String.valueOf(choose.getNum()));
                    callback.change(chooseList);
                }
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose.setNum(choose.getNum() + 1);
                holder.tvNum.setText(String.valueOf(choose.getNum()));
                callback.change(chooseList);
            }
        });
    }

    class ViewHolder {
        CheckBox cb;
        ImageView iv;
        TextView tvName, tvPrice, tvMinus, tvNum, tvAdd;

        ViewHolder(View view) {
            cb = (CheckBox) view.findViewById(R.id.cb);
            iv = (ImageView) view.findViewById(R.id.iv_pic);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvMinus = (TextView) view.findViewById(R.id.tv_minus);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvAdd = (TextView) view.findViewById(R.id.tv_add);
        }
    }

    public interface ChangedCallback {
        void change(List<SpecialOfferActivity.Choose> chooseList);
    }
}
