/*
 * Shows a bottom popup for joining a recruitment (fromType 0) or paying again for an existing
 * entry. It lets the user pick a quantity and one of two payment options, and enter a remark when
 * replyType is 2. The constructor stores the request values, then init builds the views and price
 * text, and setWindow styles the popup. show anchors it to the activity's content view. The pay
 * button sends the matching API request. Any http result is opened in a web page, and the popup
 * then dismisses itself.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.IntentUtils;

import java.math.BigDecimal;

/**
 * 招募 支付页面
 */

public class ZhaoMuPayWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

    private ViewHolder holder;
    private Context context;
    private String point;
    private String money;
    private int replyType;
    private String sid;
    private int tid;
    private int fromType = 0;  // 0=招募 其他=二次支付
    /**
     * Selected payment option; true is sent to the API as 0 and false as 1.
     */
    private boolean isZhi = true;
    private int joinId;
    private View mView;
    /**
     * Quantity from the amount view; it starts at 1 and multiplies both the points and the money
     * in setNum.
     */
    private int num;

    /**
     * @param point     所需积分，为空或0时不显示
     * @param money     所需金额，为空或0时不显示
     * @param replyType 是否需要填写参与信息 2=需要
     */
    public ZhaoMuPayWindow(Context context, String point, String money, int replyType, String sid, int tid, int fromType, int joinId) {
        super(context);
        this.num = 1;
        this.context = context;
        this.point = point;
        this.money = money;
        this.replyType = replyType;
        this.sid = sid;
        this.tid = tid;
        this.fromType = fromType;
        this.joinId = joinId;
        // init must run after the fields are assigned, because setNum reads point and money and
        // the remark field's visibility depends on replyType.
        init();
        setWindow();
    }

    private void init() {
        // Resizes the window when the keyboard opens for the remark field, so the panel stays
        // visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mView = LayoutInflater.from(context).inflate(R.layout.pop_zhaomu_pay, null);
        holder = new ViewHolder(mView);
        holder.ivClose.setOnClickListener(this);
        holder.btnPay.setOnClickListener(this);
        holder.rbWei.setOnClickListener(this);
        holder.rbZhi.setOnClickListener(this);
        // The root view's touch listener implements tap-outside-to-close; see onTouch.
        mView.setOnTouchListener(this);
        setContentView(mView);
        // Fills the price text before the user changes the quantity.
        setNum(1);
        holder.avNum.setGoods_storage(99);
        holder.avNum.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                num = amount;
                setNum(num);
            }
        });
        // With the remark field hidden, pay skips the empty-remark check, since that check also
        // requires replyType 2.
        if (replyType != 2) {
            holder.etRemark.setVisibility(View.GONE);
        }
    }

    /**
     * 支付
     */
    private void pay() {
        String remark = holder.etRemark.getText().toString();
        // Only an empty remark is rejected; whitespace-only text passes.
        if (replyType == 2 && remark.isEmpty()) {
            CommonUtils.toast(context, "请填写参与信息");
            return;
        }
        // Any fromType other than 0 takes the second-payment path, which sends joinId and neither
        // the remark nor the quantity.
        if (fromType == 0) {
            ApiUtils.getInstance().getAPI().zhaomu(Config.getInstance().getUserId(), remark, sid, tid, isZhi == true ? 0 : 1, num)
                    .compose(ApiUtils.getInstance().<String>getSchedulersTransformer())
                    .subscribe(new BaseObservable<String>(context) {

                        @Override
                        protected void success(String result) {
                            CommonUtils.toast(context, "参与成功");
                            dismiss();
                        }

                        @Override
                        protected void getOther(String result) {
                            // A non-http result only closes the popup; an http result is opened in
                            // a web page, with an extra URL argument when the second option is
                            // selected.
                            if (result.startsWith("http")) {
                                if (isZhi) {
                                    IntentUtils.toWeb(context, result);
                                } else {
                                    IntentUtils.toWeb(context, result, "http://pay.vendor.example");
                                }
                            }
                            dismiss();
                        }
                    });
        } else {
            ApiUtils.getInstance().getAPI().secondPay(Config.getInstance().getUserId(), tid, isZhi == true ? 0 : 1, joinId)
                    .compose(ApiUtils.getInstance().<String>getSchedulersTransformer())
                    .subscribe(new BaseObservable<String>(context) {

                        @Override
                        protected void success(String result) {
                            // Same handling as getOther on the first path, but here it runs on
                            // success.
                            if (result.startsWith("http")) {
                                if (isZhi) {
                                    IntentUtils.toWeb(context, result);
                                } else {
                                    IntentUtils.toWeb(context, result, "http://pay.vendor.example");
                                }
                            }
                            dismiss();
                        }
                    });
        }
    }

    private boolean checkNum(String num) {
        // Treats null, empty, "0" and the text "null" as absent; the null test comes first so the
        // later calls cannot hit a null.
        return num != null && !num.equals("0") && !num.isEmpty() && !num.equals("null");
    }

    private void setNum(int num) {
        String s = "";
        if (checkNum(point)) {
            // point must be integer text, or Integer.valueOf throws.
            s += Integer.valueOf(point) * num + "积分";
        }
        if (checkNum(money)) {
            // BigDecimal keeps decimal money exact: point "10", money "9.9" and num 3 give
            // "30积分+29.7元".
            BigDecimal bigDecimal = new BigDecimal(money).multiply(BigDecimal.valueOf(num));
            s += s.isEmpty() ? bigDecimal.toString() : "+" + bigDecimal.toString();
            s += "元";
        } else {
            // When there is no money to pay, both payment option rows are hidden.
            holder.rlPay1.setVisibility(View.GONE);
            holder.rlPay2.setVisibility(View.GONE);
        }
        // With neither points nor money the text is only the free label.
        if (!checkNum(point) && !checkNum(money)) {
            s += "免费";
        }
        holder.tvPay.setText(s);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // Each option's click unchecks the other one, so exactly one stays checked and isZhi
            // matches it.
            case R.id.rb_wei:
                holder.rbZhi.setChecked(false);
                isZhi = false;
                break;
            case R.id.rb_zhi:
                holder.rbWei.setChecked(false);
                isZhi = true;
                break;
        }
    }

    public void show() {
        // context must be an Activity or the cast fails; a destroyed activity is skipped because
        // showing a window over it would fail.
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        showAtLocation((View) ((Activity) context).findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private void setWindow() {
        setAnimationStyle(R.style.popwin_anim_style);
        // Black background at alpha 80 of 255 dims the area above the panel.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
        setBackgroundDrawable(dw);
        getBackground().setAlpha(80);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the remark EditText receive keyboard input.
        setFocusable(true);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch y, in mView's coordinates, is compared with the top of ll_pay; a release above
        // the panel closes the popup.
        int top = mView.findViewById(R.id.ll_pay).getTop();
        int y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            dismiss();
        }
        // Returning true consumes every touch on the root, including those inside the panel area.
        return true;
    }


    /**
     * ButterKnife fills these fields from the generated ViewHolder binding when the constructor
     * calls bind.
     */
    static class ViewHolder {
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.tv_pay)
        TextView tvPay;
        @BindView(R.id.et_remark)
        EditText etRemark;
        @BindView(R.id.av_num)
        AmountView avNum;
        @BindView(R.id.iv_1)
        ImageView iv1;
        @BindView(R.id.rb_zhi)
        RadioButton rbZhi;
        @BindView(R.id.rl_pay1)
        RelativeLayout rlPay1;
        @BindView(R.id.iv_2)
        ImageView iv2;
        @BindView(R.id.rb_wei)
        RadioButton rbWei;
        @BindView(R.id.rl_pay2)
        RelativeLayout rlPay2;
        @BindView(R.id.btn_pay)
        Button btnPay;
        @BindView(R.id.ll_pay)
        LinearLayout llPay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
