/*
 * A dialog with no title that asks the user to pick one of two payment options and reports the
 * choice as 0 or 1 through PayCallBack. The two radio buttons are kept mutually exclusive by hand,
 * with isIntegral tracking which one is checked. The pay button sends 0 when isIntegral is true
 * and 1 otherwise.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordatia.ishequ.R;

public class PayDialog extends Dialog {
    TextView tvTitle;
    RadioButton rbIntegral,rbCatch;
    Button btnPay;
    private PayCallBack callBack;
    private Context context;
    private String title;
    /**
     * Starts true, so pressing pay before touching either button reports 0.
     */
    private boolean isIntegral=true;
    public PayDialog(@NonNull Context context,PayCallBack callBack,String title) {
        super(context);
        this.context=context;
        this.callBack=callBack;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_way,null);
        initView(view);
        setContentView(view);
    }

    private void initView(View v) {
        tvTitle=(TextView)v.findViewById(R.id.tv_title);
        rbIntegral=(RadioButton)v.findViewById(R.id.eb_integral);
        rbCatch=(RadioButton)v.findViewById(R.id.rb_catch);
        btnPay=(RadioButton)v.findViewById(R.id.btn_pay);
        tvTitle.setText(title);
        rbIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only when the state actually switches to this option. Unchecking the
                // other button below fires that button's listener with isChecked false, which is
                // ignored, so the toggle does not loop.
                if(isChecked&&!isIntegral){
                    rbCatch.setChecked(false);
                    // The condition above means isIntegral is false here, so this sets it to true.
                    isIntegral=!isIntegral?true:false;
                }
            }
        });
        rbCatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked&&isIntegral){
                    rbIntegral.setChecked(false);
                    // isIntegral was true here, so this sets it to false.
                    isIntegral=!isIntegral?true:false;
                }
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack must not be null. The dialog stays open after the call, so the caller
                // decides when to dismiss it.
                callBack.onClick(isIntegral?0:1);
            }
        });
    }

    public interface PayCallBack{
        void onClick(int i);
    }
}
