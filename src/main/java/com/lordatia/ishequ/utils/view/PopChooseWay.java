/*
 * A bottom sheet for choosing between two payment options, shown over the activity's content on a
 * translucent dark backdrop. isZhi holds the choice. The two radio buttons clear each other on
 * click, and the pay button passes isZhi to the callback and closes the sheet. Touches above the
 * bottom panel close it without reporting a choice.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.lordatia.ishequ.R;

public class PopChooseWay extends PopupWindow implements View.OnTouchListener{
    /**
     * Starts true, so the first option is the default when pay is tapped with no selection.
     */
    private boolean isZhi=true;
    private View view;
    private Context context;
    private Button btnPay;
    private RadioButton rbZhi,rbWei;
    private Callback callback;

    public PopChooseWay(Context context,Callback callback) {
        super(context);
        this.context=context;
        this.callback=callback;
        init();
    }
    private void init() {
        view= LayoutInflater.from(context).inflate(R.layout.view_choose_pay_way,null);
        btnPay=(Button)view.findViewById(R.id.btn_pay);
        rbZhi=(RadioButton)view.findViewById(R.id.rb_zhi);
        rbWei=(RadioButton)view.findViewById(R.id.rb_wei);
        // The root view receives touches its children do not consume; onTouch decides whether to
        // close.
        view.setOnTouchListener(this);
        setContentView(view);
        setWindow();
        // These are click listeners, not checked-change listeners, so calling setChecked(false) on
        // the other button fires no listener.
        rbZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isZhi=true;
                rbWei.setChecked(false);
            }
        });
        rbWei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isZhi=false;
                rbZhi.setChecked(false);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.pay(isZhi);
                dismiss();
            }
        });
    }

    private void setWindow(){
        this.setAnimationStyle(R.style.popwin_anim_style);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
        this.setBackgroundDrawable(dw);
        // An alpha of 80 out of 255 makes the black backdrop about one third opaque.
        this.getBackground().setAlpha(80);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
    }

    public void show(){
        // context must be an Activity. The sheet is anchored to the bottom edge of its content
        // view.
        showAtLocation((View) ((Activity)context).findViewById(android.R.id.content), Gravity.BOTTOM,0,0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // top is in the root view's coordinates, as is event.getY for a listener on that view, so
        // y<top means the touch landed above the panel. For example, with the panel top at 600, a
        // release at y 300 dismisses.
        int top = view.findViewById(R.id.ll_bottom).getTop();
        int y=(int) event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y<top){
                dismiss();
            }
        }
        // Returning true consumes the whole gesture, so the ACTION_UP that follows ACTION_DOWN
        // reaches this listener.
        return true;
    }

    public interface Callback {
        void pay(boolean isZhi);
    }
}
