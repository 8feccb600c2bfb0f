/*
 * Horizontal counter with plus and minus icons around a number, starting at 1. Plus raises the
 * count up to max, where -1 means no cap, and minus lowers it but not below 1. Every accepted
 * click updates the text and then notifies NumCallBack if one is set. setNum and setMax change the
 * state directly, without bounds checks or notification.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;

public class AddMinusTagView extends LinearLayout {
    private ImageView ivAdd, ivMinus;
    private TextView tvNum;

    private int num=1;
    /**
     * Upper bound for the count. -1 means unbounded.
     */
    private int max=-1;

    private NumCallBack callBack;

    public AddMinusTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.frame_bg);
        // Inflating with this view as the root attaches the children to it. init must run
        // afterwards so its findViewById calls find those children.
        LayoutInflater.from(context).inflate(R.layout.view_add_and_minus, this);
        init();
    }

    private void init() {
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivMinus = (ImageView) findViewById(R.id.iv_minus);
        tvNum = (TextView)findViewById(R.id.tv_num);
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with max 3: a count of 2 becomes 3, and a count of 3 stays
                // unchanged with no callback. With max -1, every click increments.
                if(num<max||max==-1){
                    num++;
                    tvNum.setText(String.valueOf(num));
                    if(callBack!=null){
                        callBack.change(num);
                    }
                }
            }
        });

        ivMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floor is 1, so a click at 1 does nothing and sends no callback.
                if(num>1){
                    num--;
                    tvNum.setText(String.valueOf(num));
                    if(callBack!=null){
                        callBack.change(num);
                    }
                }
            }
        });
    }

    public void setNum(int num){
        // Takes the value as given, without clamping to 1..max and without calling the callback.
        this.num = num;
        tvNum.setText(String.valueOf(num));
    }

    public void setMax(int max){
        this.max = max;
    }

    public void setNumCallBack(NumCallBack numCallBack){
        this.callBack = numCallBack;
    }

    public interface NumCallBack{
        void change(int num);
    }
}
