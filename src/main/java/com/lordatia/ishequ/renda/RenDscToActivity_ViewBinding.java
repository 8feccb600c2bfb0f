/*
 * Binds and clears the single lv_dsc ListView field of RenDscToActivity: the constructor fills the
 * field from a view tree, and unbind nulls it, only once.
 */
package com.lordatia.ishequ.renda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class RenDscToActivity_ViewBinding implements Unbinder {
    private RenDscToActivity target;

    @UiThread
    public RenDscToActivity_ViewBinding(RenDscToActivity target) {
        // Uses the activity's decor view as the search root, which needs the content view already
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenDscToActivity_ViewBinding(RenDscToActivity target, View source) {
        this.target = target;

        // Throws when lv_dsc is missing or is not a ListView.
        target.lvDsc = Utils.findRequiredViewAsType(source, R.id.lv_dsc, "field 'lvDsc'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenDscToActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.lvDsc = null;
    }
}
