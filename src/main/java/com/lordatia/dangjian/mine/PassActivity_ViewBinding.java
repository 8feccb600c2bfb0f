/*
 * Binds PassActivity's title and three password fields by view id, casting each to its widget type
 * and storing it in the activity's package-private fields; unbind sets them back to null. The
 * one-argument constructor uses the window's decor view as the root for the lookups.
 */
package com.lordatia.dangjian.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.dangjian.R;

public class PassActivity_ViewBinding implements Unbinder {
  private PassActivity target;

  @UiThread
  public PassActivity_ViewBinding(PassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassActivity_ViewBinding(PassActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, with a message that names the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", EditText.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.etSure = Utils.findRequiredViewAsType(source, R.id.et_sure, "field 'etSure'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etOld = null;
    target.etNew = null;
    target.etSure = null;
  }
}
