/*
 * Binds and clears the MyLoadView field mvNews of RenNewActivity: the constructor finds mv_news in
 * a view tree and stores it, and unbind nulls it. Each binding clears only once.
 */
package com.lordatia.ishequ.renda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.utils.view.MyLoadView;

public class RenNewActivity_ViewBinding implements Unbinder {
    private RenNewActivity target;

    @UiThread
    public RenNewActivity_ViewBinding(RenNewActivity target) {
        // The decor view is searched, so this needs the layout already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenNewActivity_ViewBinding(RenNewActivity target, View source) {
        this.target = target;

        // Fails with an exception if mv_news is missing or is not a MyLoadView.
        target.mvNews = Utils.findRequiredViewAsType(source, R.id.mv_news, "field 'mvNews'", MyLoadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any second unbind throw.
        this.target = null;

        target.mvNews = null;
    }
}
