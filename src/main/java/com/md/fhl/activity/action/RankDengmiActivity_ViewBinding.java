/*
 * Binds the ranking screen's ViewPager and its two tab TextViews into RankDengmiActivity's fields
 * through ButterKnife's required-view lookup, which throws if an id is missing or the view is
 * mistyped. getViewPager and getTabViews return these fields.
 */
package com.md.fhl.activity.action;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class RankDengmiActivity_ViewBinding implements Unbinder {
    @UiThread
    public RankDengmiActivity_ViewBinding(RankDengmiActivity target, View source) {
        target.history_view_pager = Utils.findRequiredViewAsType(source, R.id.history_view_pager, "field 'history_view_pager'", ViewPager.class);
        target.topbar_chuti_tv = Utils.findRequiredViewAsType(source, R.id.topbar_chuti_tv, "field 'topbar_chuti_tv'", TextView.class);
        target.topbar_guess_tv = Utils.findRequiredViewAsType(source, R.id.topbar_guess_tv, "field 'topbar_guess_tv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
