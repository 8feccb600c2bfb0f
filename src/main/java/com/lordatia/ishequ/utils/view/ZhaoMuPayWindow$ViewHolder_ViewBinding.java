/*
 * Binds the views of a ZhaoMuPayWindow.ViewHolder to the children of a source view by resource id,
 * and clears them again on unbind. The constructor looks up each of the twelve fields and casts it
 * to its declared type. unbind nulls every field so the holder stops referencing the views. The
 * two methods are meant to be used in that order, once each.
 */
package com.lordatia.ishequ.utils.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class ZhaoMuPayWindow$ViewHolder_ViewBinding implements Unbinder {
  private ZhaoMuPayWindow.ViewHolder target;

  @UiThread
  public ZhaoMuPayWindow$ViewHolder_ViewBinding(ZhaoMuPayWindow.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing from the layout; the
    // quoted field name is used in that error message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.avNum = Utils.findRequiredViewAsType(source, R.id.av_num, "field 'avNum'", AmountView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.rbZhi = Utils.findRequiredViewAsType(source, R.id.rb_zhi, "field 'rbZhi'", RadioButton.class);
    target.rlPay1 = Utils.findRequiredViewAsType(source, R.id.rl_pay1, "field 'rlPay1'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.rbWei = Utils.findRequiredViewAsType(source, R.id.rb_wei, "field 'rbWei'", RadioButton.class);
    target.rlPay2 = Utils.findRequiredViewAsType(source, R.id.rl_pay2, "field 'rlPay2'", RelativeLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhaoMuPayWindow.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding keeps no link to the
    // holder afterwards.
    this.target = null;

    // Nulling every field lets the views be released even while the holder object is still
    // referenced elsewhere.
    target.ivClose = null;
    target.tvPay = null;
    target.etRemark = null;
    target.avNum = null;
    target.iv1 = null;
    target.rbZhi = null;
    target.rlPay1 = null;
    target.iv2 = null;
    target.rbWei = null;
    target.rlPay2 = null;
    target.btnPay = null;
    target.llPay = null;
  }
}
