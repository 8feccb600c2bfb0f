/*
 * Connects the points-statistics screen's text views and year spinner to their layout ids, taking
 * them from the window's decor view or a given root. Every field is looked up as required, so a
 * missing or mistyped view fails at bind time rather than later in use. unbind() clears all the
 * same fields and refuses to run twice.
 */
package com.lordatia.dangjian.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.dangjian.R;

public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind(); set to null to mark the binding as released.
   */
  private IntegralActivity target;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    target.tvN11 = Utils.findRequiredViewAsType(source, R.id.tv_n11, "field 'tvN11'", TextView.class);
    target.tvN12 = Utils.findRequiredViewAsType(source, R.id.tv_n12, "field 'tvN12'", TextView.class);
    target.tvN13 = Utils.findRequiredViewAsType(source, R.id.tv_n13, "field 'tvN13'", TextView.class);
    target.tvN14 = Utils.findRequiredViewAsType(source, R.id.tv_n14, "field 'tvN14'", TextView.class);
    target.tvN21 = Utils.findRequiredViewAsType(source, R.id.tv_n21, "field 'tvN21'", TextView.class);
    target.tvN22 = Utils.findRequiredViewAsType(source, R.id.tv_n22, "field 'tvN22'", TextView.class);
    target.tvN23 = Utils.findRequiredViewAsType(source, R.id.tv_n23, "field 'tvN23'", TextView.class);
    target.tvN24 = Utils.findRequiredViewAsType(source, R.id.tv_n24, "field 'tvN24'", TextView.class);
    target.tvN31 = Utils.findRequiredViewAsType(source, R.id.tv_n31, "field 'tvN31'", TextView.class);
    target.tvN32 = Utils.findRequiredViewAsType(source, R.id.tv_n32, "field 'tvN32'", TextView.class);
    target.tvN33 = Utils.findRequiredViewAsType(source, R.id.tv_n33, "field 'tvN33'", TextView.class);
    target.tvN34 = Utils.findRequiredViewAsType(source, R.id.tv_n34, "field 'tvN34'", TextView.class);
    target.tvN41 = Utils.findRequiredViewAsType(source, R.id.tv_n41, "field 'tvN41'", TextView.class);
    target.tvN42 = Utils.findRequiredViewAsType(source, R.id.tv_n42, "field 'tvN42'", TextView.class);
    target.tvN43 = Utils.findRequiredViewAsType(source, R.id.tv_n43, "field 'tvN43'", TextView.class);
    target.tvN44 = Utils.findRequiredViewAsType(source, R.id.tv_n44, "field 'tvN44'", TextView.class);
    // Total label, bound out of layout order between the fourth and fifth rows; order here has no
    // effect, since each lookup is independent.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvN51 = Utils.findRequiredViewAsType(source, R.id.tv_n51, "field 'tvN51'", TextView.class);
    target.tvN52 = Utils.findRequiredViewAsType(source, R.id.tv_n52, "field 'tvN52'", TextView.class);
    target.tvN53 = Utils.findRequiredViewAsType(source, R.id.tv_n53, "field 'tvN53'", TextView.class);
    target.tvN54 = Utils.findRequiredViewAsType(source, R.id.tv_n54, "field 'tvN54'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The only view here that is not a TextView; it is checked as a Spinner.
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops references to the layout's views, so the Activity no longer keeps
    // them reachable after unbinding.
    target.tvN11 = null;
    target.tvN12 = null;
    target.tvN13 = null;
    target.tvN14 = null;
    target.tvN21 = null;
    target.tvN22 = null;
    target.tvN23 = null;
    target.tvN24 = null;
    target.tvN31 = null;
    target.tvN32 = null;
    target.tvN33 = null;
    target.tvN34 = null;
    target.tvN41 = null;
    target.tvN42 = null;
    target.tvN43 = null;
    target.tvN44 = null;
    target.tvAll = null;
    target.tvN51 = null;
    target.tvN52 = null;
    target.tvN53 = null;
    target.tvN54 = null;
    target.tvTitle = null;
    target.spTime = null;
  }
}
