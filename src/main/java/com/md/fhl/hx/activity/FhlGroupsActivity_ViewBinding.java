/*
 * Binds a FhlGroupsActivity's view_pager to the ViewPager with that id and clears it again on
 * unbind. The lookup searches the given source view, or the window's decor view when none is
 * given; unbind may run only once.
 */
package com.md.fhl.hx.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class FhlGroupsActivity_ViewBinding implements Unbinder {
    public FhlGroupsActivity target;

    @UiThread
    public FhlGroupsActivity_ViewBinding(FhlGroupsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FhlGroupsActivity_ViewBinding(FhlGroupsActivity target, View source) {
        this.target = target;

        // Throws if the id is absent under source or the view is not a ViewPager; the string names
        // the field in that error.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FhlGroupsActivity target = this.target;
        // A second unbind finds target already null and fails.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_pager = null;
    }
}
