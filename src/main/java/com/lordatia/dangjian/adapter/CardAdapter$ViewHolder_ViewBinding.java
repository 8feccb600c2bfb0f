/*
 * Binds and clears the one text view of a card adapter's row holder, looked up in the row view
 * passed in. The constructor fills the holder's field and unbind() releases it, and unbind() may
 * run only once per binding.
 */
package com.lordatia.dangjian.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.dangjian.R;

public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolder target;

  /**
   * Looks up the card text view under the given row view; ButterKnife's findRequiredViewAsType
   * throws if that id is absent or not a TextView.
   */
  @UiThread
  public CardAdapter$ViewHolder_ViewBinding(CardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.ViewHolder target = this.target;
    // The target is cleared before the field is nulled, so a second unbind() always reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCard = null;
  }
}
