/*
 * Connects SignActivity's annotated fields and click handler to the views of its inflated layout,
 * and disconnects them again. The constructor looks up each required view by id, casts it to the
 * field's type and stores it in the target; the two clickable views also get a debounced listener
 * that forwards to onViewClicked and are kept here so unbind can detach them. unbind clears the
 * target reference first, then every field and both listeners, after which the fragment sees null
 * views.
 */
package com.lordatia.ishequ.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; nulled by unbind and checked there to detect a second call.
   */
  private SignActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View btnYaoView;

  private View ivCloseView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    View view = Utils.findRequiredView(source, R.id.btn_yao, "field 'btnYao' and method 'onViewClicked'");
    target.btnYao = Utils.castView(view, R.id.btn_yao, "field 'btnYao'", Button.class);
    btnYaoView = view;
    // The debouncing listener drops a click that follows another before the reset is posted, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvSignNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tvSignNum'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tvDay1'", TextView.class);
    target.ivDay1 = Utils.findRequiredViewAsType(source, R.id.iv_day1, "field 'ivDay1'", ImageView.class);
    target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tvDay2'", TextView.class);
    target.ivDay2 = Utils.findRequiredViewAsType(source, R.id.iv_day2, "field 'ivDay2'", ImageView.class);
    target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tvDay3'", TextView.class);
    target.ivDay3 = Utils.findRequiredViewAsType(source, R.id.iv_day3, "field 'ivDay3'", ImageView.class);
    target.tvDay4 = Utils.findRequiredViewAsType(source, R.id.tv_day4, "field 'tvDay4'", TextView.class);
    target.ivDay4 = Utils.findRequiredViewAsType(source, R.id.iv_day4, "field 'ivDay4'", ImageView.class);
    target.tvDay5 = Utils.findRequiredViewAsType(source, R.id.tv_day5, "field 'tvDay5'", TextView.class);
    target.ivDay5 = Utils.findRequiredViewAsType(source, R.id.iv_day5, "field 'ivDay5'", ImageView.class);
    target.tvSign1 = Utils.findRequiredViewAsType(source, R.id.tv_sign1, "field 'tvSign1'", TextView.class);
    target.rlSign1 = Utils.findRequiredViewAsType(source, R.id.rl_sign1, "field 'rlSign1'", RelativeLayout.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvSign2 = Utils.findRequiredViewAsType(source, R.id.tv_sign2, "field 'tvSign2'", TextView.class);
    target.rlSign2 = Utils.findRequiredViewAsType(source, R.id.rl_sign2, "field 'rlSign2'", RelativeLayout.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvSign3 = Utils.findRequiredViewAsType(source, R.id.tv_sign3, "field 'tvSign3'", TextView.class);
    target.rlSign3 = Utils.findRequiredViewAsType(source, R.id.rl_sign3, "field 'rlSign3'", RelativeLayout.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvSign4 = Utils.findRequiredViewAsType(source, R.id.tv_sign4, "field 'tvSign4'", TextView.class);
    target.rlSign4 = Utils.findRequiredViewAsType(source, R.id.rl_sign4, "field 'rlSign4'", RelativeLayout.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tvTime4'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    // The same local is reused for the close button; its listener also routes to onViewClicked,
    // which tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind fails fast instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as spent even if a later step throws.
    this.target = null;

    // After these assignments the fragment's own null checks, such as the one in setView, treat
    // the views as gone.
    target.tvGet = null;
    target.btnYao = null;
    target.ivBg = null;
    target.tvNow = null;
    target.tvSignNum = null;
    target.tvToday = null;
    target.tvDay1 = null;
    target.ivDay1 = null;
    target.tvDay2 = null;
    target.ivDay2 = null;
    target.tvDay3 = null;
    target.ivDay3 = null;
    target.tvDay4 = null;
    target.ivDay4 = null;
    target.tvDay5 = null;
    target.ivDay5 = null;
    target.tvSign1 = null;
    target.rlSign1 = null;
    target.tvTime1 = null;
    target.tvSign2 = null;
    target.rlSign2 = null;
    target.tvTime2 = null;
    target.tvSign3 = null;
    target.rlSign3 = null;
    target.tvTime3 = null;
    target.tvSign4 = null;
    target.rlSign4 = null;
    target.tvTime4 = null;
    target.iv1 = null;
    target.ivClose = null;

    // Removing the listeners stops the views from holding the fragment through the captured
    // target.
    btnYaoView.setOnClickListener(null);
    btnYaoView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
