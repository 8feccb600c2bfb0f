/*
 * Wires RenDscActivity's pager, caption and list fields to the views vp_image, tv_dsc and lv_dsc
 * found in a view tree, and nulls all three on unbind. A binding can be cleared once; later unbind
 * calls throw.
 */
package com.lordatia.ishequ.renda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordatia.ishequ.R;

public class RenDscActivity_ViewBinding implements Unbinder {
    private RenDscActivity target;

    @UiThread
    public RenDscActivity_ViewBinding(RenDscActivity target) {
        // Searches the activity's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenDscActivity_ViewBinding(RenDscActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type.
        target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", ViewPager.class);
        target.tvDsc = Utils.findRequiredViewAsType(source, R.id.tv_dsc, "field 'tvDsc'", TextView.class);
        target.lvDsc = Utils.findRequiredViewAsType(source, R.id.lv_dsc, "field 'lvDsc'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenDscActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind fail the check above.
        this.target = null;

        target.vpImage = null;
        target.tvDsc = null;
        target.lvDsc = null;
    }
}
