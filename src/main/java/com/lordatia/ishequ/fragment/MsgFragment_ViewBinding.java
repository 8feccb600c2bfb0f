/*
 * Binds two views of a MsgFragment: the constructor looks up the empty-message layout and the list
 * by id in the given root view and stores them in the fragment's fields, failing if either is
 * missing or of the wrong type. unbind clears both fields and the stored target, so a second call
 * throws.
 */
package com.lordatia.ishequ.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.utils.view.XListView;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    target.llNoMsg = Utils.findRequiredViewAsType(source, R.id.ll_no_msg, "field 'llNoMsg'", LinearLayout.class);
    target.xlvList = Utils.findRequiredViewAsType(source, R.id.xlv_list, "field 'xlvList'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoMsg = null;
    target.xlvList = null;
  }
}
