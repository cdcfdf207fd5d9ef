/*
 * Binds the pager, the two tab TextViews and the bottom button of GiftHistoryActivity by id from
 * the given root view, using ButterKnife's required lookup, which throws if a view is missing or
 * of another type. unbind clears those fields and the link to the activity.
 */
package com.md.fhl.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class GiftHistoryActivity_ViewBinding implements Unbinder {
    private GiftHistoryActivity target;

    @UiThread
    public GiftHistoryActivity_ViewBinding(GiftHistoryActivity target, View source) {
        this.target = target;
        target.history_view_pager = Utils.findRequiredViewAsType(source, R.id.history_view_pager, "field 'history_view_pager'", ViewPager.class);
        target.topbar_history_tv = Utils.findRequiredViewAsType(source, R.id.topbar_history_tv, "field 'topbar_history_tv'", TextView.class);
        target.topbar_rank_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_tv, "field 'topbar_rank_tv'", TextView.class);
        target.bottom_tv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottom_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftHistoryActivity target = this.target;
        // Returns early on a repeated unbind, since target was set to null by the first call.
        if (target == null) {
            return;
        }
        this.target = null;
        target.history_view_pager = null;
        target.topbar_history_tv = null;
        target.topbar_rank_tv = null;
        target.bottom_tv = null;
    }
}
