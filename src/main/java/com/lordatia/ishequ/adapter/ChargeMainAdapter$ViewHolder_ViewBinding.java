/*
 * Connects ChargeMainAdapter.ViewHolder's five TextViews to views in a row. The constructor looks
 * up each id in the source view and fails with a message naming the field if a view is absent or
 * not a TextView. unbind nulls all five fields and clears target, so only the first call succeeds;
 * a second call throws IllegalStateException.
 */
package com.lordatia.ishequ.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class ChargeMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeMainAdapter.ViewHolder target;

  @UiThread
  public ChargeMainAdapter$ViewHolder_ViewBinding(ChargeMainAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvAdr = Utils.findRequiredViewAsType(source, R.id.tv_adr, "field 'tvAdr'", TextView.class);
    target.tvDsc = Utils.findRequiredViewAsType(source, R.id.tv_dsc, "field 'tvDsc'", TextView.class);
    target.tvXian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tvXian'", TextView.class);
    target.tvChong = Utils.findRequiredViewAsType(source, R.id.tv_chong, "field 'tvChong'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeMainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdr = null;
    target.tvDsc = null;
    target.tvXian = null;
    target.tvChong = null;
    target.tvAll = null;
  }
}
