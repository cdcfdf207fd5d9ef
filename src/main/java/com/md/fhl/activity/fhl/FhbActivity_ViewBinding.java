/*
 * Fills FhbActivity's pager, header icon, drawer panel, list and drawer layout fields from a root
 * view. It uses required, type-checked lookups, so a missing or mistyped id fails construction
 * instead of leaving a field null. Nothing is released in unbind.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class FhbActivity_ViewBinding implements Unbinder {
    @UiThread
    public FhbActivity_ViewBinding(FhbActivity target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.right_right_iv = Utils.findRequiredViewAsType(source, R.id.right_right_iv, "field 'right_right_iv'", ImageView.class);
        // left_drawer is the panel whose width initDrawer sets to half the screen, and the layout
        // must declare it as a LinearLayout.
        target.left_drawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'left_drawer'", LinearLayout.class);
        target.normal_listview = Utils.findRequiredViewAsType(source, R.id.normal_listview, "field 'normal_listview'", ListView.class);
        target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
