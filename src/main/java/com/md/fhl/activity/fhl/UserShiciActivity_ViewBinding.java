package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gallafen.nplayer.R;
import com.md.fhl.views.SlideViewPager;

import unnamed.ViewFinder;

public class UserShiciActivity_ViewBinding implements Unbinder {

    @UiThread
    public UserShiciActivity_ViewBinding(UserShiciActivity target, View source) {
        target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", SlideViewPager.class);
        target.shici_nav_sort0_tv = ViewFinder.findRequiredViewAsType(source, R.id.shici_nav_sort0_tv, "field 'shici_nav_sort0_tv'", TextView.class);
        target.shici_nav_sort1_tv = ViewFinder.findRequiredViewAsType(source, R.id.shici_nav_sort1_tv, "field 'shici_nav_sort1_tv'", TextView.class);
        target.shici_nav_sort2_tv = ViewFinder.findRequiredViewAsType(source, R.id.shici_nav_sort2_tv, "field 'shici_nav_sort2_tv'", TextView.class);
        target.shici_nav_sort3_tv = ViewFinder.findRequiredViewAsType(source, R.id.shici_nav_sort3_tv, "field 'shici_nav_sort3_tv'", TextView.class);
        // The five nav views must exist in the layout, because initNavTabs adds all of them to
        // navTextViews.
        target.shici_nav_sort4_tv = ViewFinder.findRequiredViewAsType(source, R.id.shici_nav_sort4_tv, "field 'shici_nav_sort4_tv'", TextView.class);
        target.topbar_right_tv = ViewFinder.findRequiredViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);

    }

    @Override
    public void unbind() {
    }
}
