/*
 * Looks up tv_jf in the row view and stores it in ChargePay1Adapter.ViewHolder.tvJf, failing with
 * a message naming the field if it is absent or not a TextView. unbind clears that field and
 * target, so a second call throws IllegalStateException.
 */
package com.lordatia.ishequ.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class ChargePay1Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargePay1Adapter.ViewHolder target;

  @UiThread
  public ChargePay1Adapter$ViewHolder_ViewBinding(ChargePay1Adapter.ViewHolder target, View source) {
    this.target = target;

    target.tvJf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tvJf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargePay1Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJf = null;
  }
}
