/*
 * Connects `NotiComActivity`'s three `@BindView` fields to their views and clears them again. The
 * one-argument constructor searches the activity's decor view; the two-argument one searches the
 * given `source`. Each lookup is required and typed, so a missing or wrongly typed view fails at
 * bind time.
 */
package com.lordatia.ishequ.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class NotiComActivity_ViewBinding implements Unbinder {
  private NotiComActivity target;

  @UiThread
  public NotiComActivity_ViewBinding(NotiComActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotiComActivity_ViewBinding(NotiComActivity target, View source) {
    this.target = target;

    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etCom = Utils.findRequiredViewAsType(source, R.id.et_com, "field 'etCom'", EditText.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotiComActivity target = this.target;
    // `target` is nulled on the first `unbind`, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;
    target.etCom = null;
    target.rlBottom = null;
  }
}
