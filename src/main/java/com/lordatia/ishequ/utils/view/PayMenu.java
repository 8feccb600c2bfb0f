package com.lordatia.ishequ.utils.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.main.CaDetailActivity;
import com.lordatia.ishequ.model.response.CaDetail;

import java.math.BigDecimal;

/**
 * Payment menu for joining a paid activity: the price, the number of people (when the activity
 * allows more than one), the sign-up text (when it asks for one) and the payment way, 支付宝 or
 * 微信. Paying tells the activity the chosen way and joins with paytype 0 (支付宝) or 1 (微信).
 */
public class PayMenu extends Dialog implements View.OnClickListener {
    private CaDetailActivity activity;
    private CaDetail info;
    private int type;
    private int count = 1;
    private TextView tvPrice;
    private EditText etRemark;
    private RadioButton rbZhi;

    /**
     * @param type the activity's pointflag less 2: 0 charges money alone, 1 and 2 points as well
     */
    public PayMenu(CaDetailActivity activity, int type, CaDetail info) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.info = info;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pay_menu);
        tvPrice = (TextView) findViewById(R.id.tv_pay_menu_price);
        etRemark = (EditText) findViewById(R.id.et_pay_menu_remark);
        rbZhi = (RadioButton) findViewById(R.id.rb_pay_menu_zhi);
        AmountView avNum = (AmountView) findViewById(R.id.av_pay_menu_num);
        if (info.getAllowmore() == 1) {
            avNum.setGoods_storage(99);
            avNum.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount) {
                    count = amount;
                    setPrice();
                }
            });
        } else {
            avNum.setVisibility(View.GONE);
        }
        if (info.getReplytype() != 1) {
            etRemark.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_pay_menu).setOnClickListener(this);
        setPrice();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setPrice() {
        String money = TextUtils.isEmpty(info.getLessmoney()) ? "0" : info.getLessmoney();
        String s = new BigDecimal(money).multiply(BigDecimal.valueOf(count)) + "元";
        if (type != 0) {
            s = info.getLesspoint() * count + "积分+" + s;
        }
        tvPrice.setText(s);
    }

    @Override
    public void onClick(View v) {
        boolean isZhi = rbZhi.isChecked();
        activity.isZhi(isZhi);
        activity.attend(info.getReplytype() == 1 ? etRemark.getText().toString() : null,
                String.valueOf(count), isZhi ? "0" : "1");
        dismiss();
    }

    public interface Callback {
        void isZhi(boolean isZhi);
    }
}
