/*
 * Binds and clears the WebView field of RenDetailActivity: the constructor looks up wb_detail in a
 * view tree and stores it on the target, and unbind nulls it again. A binding can be cleared only
 * once.
 */
package com.lordatia.ishequ.renda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class RenDetailActivity_ViewBinding implements Unbinder {
    private RenDetailActivity target;

    @UiThread
    public RenDetailActivity_ViewBinding(RenDetailActivity target) {
        // With no explicit source, the activity's decor view is searched, so the layout must be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenDetailActivity_ViewBinding(RenDetailActivity target, View source) {
        this.target = target;

        // Throws if wb_detail is absent or is not a WebView, rather than leaving the field null.
        target.wbDetail = Utils.findRequiredViewAsType(source, R.id.wb_detail, "field 'wbDetail'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind hit the check above and throw.
        this.target = null;

        target.wbDetail = null;
    }
}
