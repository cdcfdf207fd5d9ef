/*
 * Looks up the pager, the five tab views and the top-bar action of UserShiciActivity in a source
 * view and stores them in its fields.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;
import com.md.fhl.views.SlideViewPager;

public class UserShiciActivity_ViewBinding implements Unbinder {

    @UiThread
    public UserShiciActivity_ViewBinding(UserShiciActivity target, View source) {
        // The pager is looked up as a SlideViewPager, the type UserShiciActivity needs for
        // setIsScanScroll. Each lookup throws, with the quoted field name, if the id is missing or
        // has another class.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SlideViewPager.class);
        target.shici_nav_sort0_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort0_tv, "field 'shici_nav_sort0_tv'", TextView.class);
        target.shici_nav_sort1_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort1_tv, "field 'shici_nav_sort1_tv'", TextView.class);
        target.shici_nav_sort2_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort2_tv, "field 'shici_nav_sort2_tv'", TextView.class);
        target.shici_nav_sort3_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort3_tv, "field 'shici_nav_sort3_tv'", TextView.class);
        target.shici_nav_sort4_tv = Utils.findRequiredViewAsType(source, R.id.shici_nav_sort4_tv, "field 'shici_nav_sort4_tv'", TextView.class);
        // topbar_right_tv must be present in this layout as well, because initTopbarRight makes it
        // visible and attaches the touch listener.
        target.topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);

    }

    @Override
    public void unbind() {
    }
}
