/*
 * Wires the ViewHolder's eleven view fields to views found inside a given source view, and clears
 * them again on unbind. The constructor looks up each id and casts the view to the field's type.
 * unbind sets the same fields back to null, so the holder stops referring to the header views.
 */
package com.lordatia.ishequ.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.utils.round.RoundedImageView;

public class HisDetail2Activity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, and that null also marks the bindings as
   * already released.
   */
  private HisDetail2Activity.ViewHolder target;

  @UiThread
  public HisDetail2Activity$ViewHolder_ViewBinding(HisDetail2Activity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.ivOver = Utils.findRequiredViewAsType(source, R.id.iv_over, "field 'ivOver'", ImageView.class);
    target.tvForumDetailReport = Utils.findRequiredViewAsType(source, R.id.tv_forum_detail_report, "field 'tvForumDetailReport'", TextView.class);
    target.tvForumDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_forum_detail_time, "field 'tvForumDetailTime'", TextView.class);
    target.ivForumDetailHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_forum_detail_head_pic, "field 'ivForumDetailHeadPic'", RoundedImageView.class);
    target.tvForumDetailName = Utils.findRequiredViewAsType(source, R.id.tv_forum_detail_name, "field 'tvForumDetailName'", TextView.class);
    target.tvForumDetailFrom = Utils.findRequiredViewAsType(source, R.id.tv_forum_detail_from, "field 'tvForumDetailFrom'", TextView.class);
    target.tvForumDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_forum_detail_title, "field 'tvForumDetailTitle'", TextView.class);
    target.wbForum = Utils.findRequiredViewAsType(source, R.id.wb_forum, "field 'wbForum'", WebView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tvCom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisDetail2Activity.ViewHolder target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so any later unbind call sees the holder as released.
    this.target = null;

    target.ivOver = null;
    target.tvForumDetailReport = null;
    target.tvForumDetailTime = null;
    target.ivForumDetailHeadPic = null;
    target.tvForumDetailName = null;
    target.tvForumDetailFrom = null;
    target.tvForumDetailTitle = null;
    target.wbForum = null;
    target.tvLike = null;
    target.tvCollect = null;
    target.tvCom = null;
  }
}
