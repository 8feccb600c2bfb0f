/*
 * Inflates view_amount and keeps the amount in its own field, showing it in tv_amount_num. The
 * minus and plus views step the amount by one within its bounds, and setGoods_storage can pull it
 * down. The listener is called only when the amount changes.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;

/**
 * Quantity picker: minus, amount, plus. The amount starts at 1 and stays between 1 and the
 * storage set by setGoods_storage; each change goes to the listener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    /**
     * Starts at 1; nothing in this class ever sets it below 1.
     */
    private int amount = 1;
    /**
     * Upper bound for plus; a value of 1 or less disables plus.
     */
    private int goods_storage = 1;
    private TextView tvNum;
    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        tvNum = (TextView) findViewById(R.id.tv_amount_num);
        tvNum.setText(String.valueOf(amount));
        findViewById(R.id.tv_amount_minus).setOnClickListener(this);
        findViewById(R.id.tv_amount_plus).setOnClickListener(this);
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        // Only lowers the amount. Example: amount 5 with storage 3 gives 3; storage 0 with amount
        // 2 gives 1. An amount of 1 is left alone even when storage is 0.
        if (amount > goods_storage && amount > 1) {
            amount = Math.max(1, goods_storage);
            tvNum.setText(String.valueOf(amount));
            if (listener != null) {
                listener.onAmountChange(this, amount);
            }
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A click at a bound, or from any other view, returns before the text or the listener
        // change.
        if (v.getId() == R.id.tv_amount_minus && amount > 1) {
            amount--;
        } else if (v.getId() == R.id.tv_amount_plus && amount < goods_storage) {
            amount++;
        } else {
            return;
        }
        tvNum.setText(String.valueOf(amount));
        if (listener != null) {
            listener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
