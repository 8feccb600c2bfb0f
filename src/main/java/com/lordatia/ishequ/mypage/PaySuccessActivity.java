/*
 * A confirmation screen after payment that shows the name, description, customer-service phone and
 * total price. All four come from string extras on the launching intent. The back control closes
 * only this screen. The "to main" control also closes ReserveActivity, ShopDetailActivity and
 * ShopListActivity through their static instance fields, taking down the whole booking flow at
 * once.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.find.ReserveActivity;
import com.lordatia.ishequ.find.ShopDetailActivity;
import com.lordatia.ishequ.find.ShopListActivity;
import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付成功
 */

public class PaySuccessActivity extends Activity {

    private LinearLayout llBack;
    private TextView tvName,tvDsc,tvPrice,tvMain,tvPhone;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        findUI();
    }

    private void findUI(){
        llBack = (LinearLayout) findViewById(R.id.ll_pay_success_back);
        tvName = (TextView) findViewById(R.id.tv_pay_success_name);
        tvDsc = (TextView) findViewById(R.id.tv_pay_success_dsc);
        tvPrice = (TextView) findViewById(R.id.tv_pay_success_all_price);
        tvMain = (TextView) findViewById(R.id.tv_pay_success_to_main);
        tvPhone = (TextView) findViewById(R.id.tv_pay_success_phone);
        // The extras are read as strings, so the caller must pass price and phone as strings; a
        // missing extra leaves only the fixed prefix on the prefixed lines.
        tvName.setText(getIntent().getStringExtra("name"));
        tvDsc.setText(getIntent().getStringExtra("dsc"));
        tvPhone.setText("客服电话："+getIntent().getStringExtra("phone"));
        tvPrice.setText("总价："+getIntent().getStringExtra("price"));
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen first, then the three screens of the booking flow. This
                // relies on each of those activities having stored itself in its static instance
                // field.
                finish();
                ReserveActivity.instance.finish();
                ShopDetailActivity.instance.finish();
                ShopListActivity.instance.finish();
            }
        });
    }
}
