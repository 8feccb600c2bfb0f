/*
 * Shows each month of one year's dues in item_dang_row, with the same amount need on every month.
 * Unpaid months get a "去缴纳" button that starts PayDActivity with the year, the amount, the month
 * list and the tapped index.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordatia.dangjian.pay.PayDActivity;
import com.lordatia.dangjian.request.PayListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The months of one year's dues with the monthly amount. A month still to be paid offers "去缴纳",
 * which opens PayDActivity with that month checked.
 */
public class PayListAdapter extends RowAdapter<PayListInfo.ChargesBean> {

    /**
     * Set once for the whole list: the year labels every month, and need is the amount shown and
     * passed on for each month.
     */
    private String year;
    private double need;

    public PayListAdapter(Context context, List<PayListInfo.ChargesBean> list, String year, double need) {
        super(context, list);
        this.year = year;
        this.need = need;
    }

    @Override
    public void bindViewDatas(RowHolder holder, PayListInfo.ChargesBean data, final int position) {
        setPic(holder.ivPic, null);
        setText(holder.tvName, year + "年" + data.getMonth() + "月");
        setText(holder.tvDsc, "￥" + need);
        setText(holder.tvTime, null);
        // Only ifPay equal to 1 marks a month still to pay. Any other value shows "已缴纳" and clears
        // the listener, so a recycled row that was unpaid no longer opens the payment screen.
        if (data.getIfPay() == 1) {
            setText(holder.tvStatus, "去缴纳");
            holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PayDActivity.class);
                    intent.putExtra("need", need);
                    intent.putExtra("year", year);
                    intent.putExtra("p", position);
                    // The whole month list goes as an ArrayList copy, which Intent takes as a
                    // Serializable extra. Together with "p", it tells PayDActivity which month was
                    // tapped.
                    intent.putExtra("list", new ArrayList<>(list));
                    context.startActivity(intent);
                }
            });
        } else {
            setText(holder.tvStatus, "已缴纳");
            holder.tvStatus.setOnClickListener(null);
        }
    }
}
