/*
 * A bottom sheet with two publish options and a cancel entry. Tapping either option starts
 * PublishActivity with a "type" extra of 0 or 1 and closes the sheet. Cancel, or a touch above the
 * panel, only closes it. It uses the same translucent backdrop and bottom placement as
 * PopChooseWay.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.second.PublishActivity;

public class PopPublish extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    private TextView tv1;
    private TextView tv2;
    private TextView tvCancel;
    View view;
    public PopPublish(Context context) {
        super(context);
        this.context=context;
        init();
    }
    private void init() {
        view=LayoutInflater.from(context).inflate(R.layout.pop_publish_second,null);
        tv1=(TextView)view.findViewById(R.id.tv_1);
        tv2=(TextView)view.findViewById(R.id.tv_2);
        tvCancel=(TextView)view.findViewById(R.id.tv_cancel);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Touches on the root go to onTouch, which dismisses on a release above the ll_publish
        // panel.
        view.setOnTouchListener(this);
        setContentView(view);
        setWindow();
    }
    private void setWindow(){
        this.setAnimationStyle(R.style.popwin_anim_style);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
        this.setBackgroundDrawable(dw);
        // An alpha of 80 out of 255 leaves the black backdrop about 31% opaque.
        this.getBackground().setAlpha(80);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both values use the root view's coordinates. For example, with the panel top at 500, a
        // release at 120 dismisses and a release at 550 does not.
        int top = view.findViewById(R.id.ll_publish).getTop();
        int y=(int) event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y<top){
                dismiss();
            }
        }
        // Consuming ACTION_DOWN is what lets the later ACTION_UP arrive here.
        return true;
    }
    public void show(){
        // Requires an Activity context; the sheet shows at the bottom of its content view.
        showAtLocation((View) ((Activity)context).findViewById(android.R.id.content),Gravity.BOTTOM,0,0);
    }

    @Override
    public void onClick(View v) {
        // Both options start the same activity class, and only the type extra differs.
        Intent intent=new Intent(context, PublishActivity.class);
        switch (v.getId()){
            case R.id.tv_1:
                intent.putExtra("type",0);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_2:
                intent.putExtra("type",1);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            // Only the three views above are registered with this listener, so other ids never
            // reach it in practice.
            default:
                break;
        }
    }
}
