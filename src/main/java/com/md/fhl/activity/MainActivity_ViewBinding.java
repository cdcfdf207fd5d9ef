/*
 * Binds MainActivity's view fields by looking up each id in the source view and casting it to the
 * field's type; Butter Knife's findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind is empty, so the fields keep their views after unbinding.
 */
package com.md.fhl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.DragFloatActionButton;
import com.md.fhl.views.SlideViewPager;
import com.md.fhl.views.UnfoldButton;

public class MainActivity_ViewBinding implements Unbinder {
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        // The pager's layout id is main_content, not a name matching the field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mViewPager'", SlideViewPager.class);
        target.nav_home_tv = Utils.findRequiredViewAsType(source, R.id.nav_home_tv, "field 'nav_home_tv'", TextView.class);
        target.nav_friends_tv = Utils.findRequiredViewAsType(source, R.id.nav_friends_tv, "field 'nav_friends_tv'", TextView.class);
        target.nav_write_tv = Utils.findRequiredViewAsType(source, R.id.nav_write_tv, "field 'nav_write_tv'", TextView.class);
        target.nav_mall_tv = Utils.findRequiredViewAsType(source, R.id.nav_mall_tv, "field 'nav_mall_tv'", TextView.class);
        target.nav_my_tv = Utils.findRequiredViewAsType(source, R.id.nav_my_tv, "field 'nav_my_tv'", TextView.class);
        target.msg_count_iv = Utils.findRequiredViewAsType(source, R.id.msg_count_iv, "field 'msg_count_iv'", ImageView.class);
        target.drag_float_btn = Utils.findRequiredViewAsType(source, R.id.drag_float_btn, "field 'drag_float_btn'", DragFloatActionButton.class);
        // The unfold menu view has the id unfoldLayout.
        target.unfoldButton = Utils.findRequiredViewAsType(source, R.id.unfoldLayout, "field 'unfoldButton'", UnfoldButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
