/*
 * Binds ChargeRActivity's loadView from its layout and clears it again on unbind; the one-argument
 * constructor uses the window's decor view as the source.
 */
package com.lordatia.ishequ.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.utils.view.MyLoadView;

public class ChargeRActivity_ViewBinding implements Unbinder {
  private ChargeRActivity target;

  @UiThread
  public ChargeRActivity_ViewBinding(ChargeRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeRActivity_ViewBinding(ChargeRActivity target, View source) {
    this.target = target;

    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", MyLoadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
  }
}
