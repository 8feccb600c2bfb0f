/*
 * Looks up tv_yhq in the row view and stores it in ChargePay2Adapter.ViewHolder.tvYhq, failing
 * with a message naming the field if it is absent or not a TextView. unbind nulls that field and
 * target, so calling it twice throws IllegalStateException.
 */
package com.lordatia.ishequ.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class ChargePay2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargePay2Adapter.ViewHolder target;

  @UiThread
  public ChargePay2Adapter$ViewHolder_ViewBinding(ChargePay2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.tvYhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tvYhq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargePay2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYhq = null;
  }
}
