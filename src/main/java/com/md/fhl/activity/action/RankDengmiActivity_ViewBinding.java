package com.md.fhl.activity.action;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.md.fhl.R;

import unnamed.ViewFinder;

/**
 * The pager and both tab views are required; a layout without one of these ids fails here.
 */
public class RankDengmiActivity_ViewBinding implements Unbinder {
    @UiThread
    public RankDengmiActivity_ViewBinding(RankDengmiActivity target, View source) {
        target.history_view_pager = ViewFinder.findRequiredViewAsType(source, R.id.history_view_pager, "field 'history_view_pager'", ViewPager.class);
        target.topbar_chuti_tv = ViewFinder.findRequiredViewAsType(source, R.id.topbar_chuti_tv, "field 'topbar_chuti_tv'", TextView.class);
        target.topbar_guess_tv = ViewFinder.findRequiredViewAsType(source, R.id.topbar_guess_tv, "field 'topbar_guess_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
