/*
 * Binds the four view fields of FhyHistoryActivity by looking up each id in the given root view
 * and casting the result to the field's type, and unbind clears them again. findRequiredViewAsType
 * is the ButterKnife helper that throws when a view is missing or of the wrong type; the quoted
 * field name is what appears in that error.
 */
package com.md.fhl.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class FhyHistoryActivity_ViewBinding implements Unbinder {
    private FhyHistoryActivity target;

    @UiThread
    public FhyHistoryActivity_ViewBinding(FhyHistoryActivity target, View source) {
        this.target = target;
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.topbar_rank_day_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_day_tv, "field 'topbar_rank_day_tv'", TextView.class);
        target.topbar_rank_week_tv = Utils.findRequiredViewAsType(source, R.id.topbar_rank_week_tv, "field 'topbar_rank_week_tv'", TextView.class);
        target.right_right_iv = Utils.findRequiredViewAsType(source, R.id.right_right_iv, "field 'right_right_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        FhyHistoryActivity target = this.target;
        // A second unbind finds target already null and returns, so clearing runs at most once.
        if (target == null) {
            return;
        }
        // Drops the link to the activity before clearing its fields so this binding no longer
        // holds it.
        this.target = null;
        target.view_pager = null;
        target.topbar_rank_day_tv = null;
        target.topbar_rank_week_tv = null;
        target.right_right_iv = null;
    }
}
