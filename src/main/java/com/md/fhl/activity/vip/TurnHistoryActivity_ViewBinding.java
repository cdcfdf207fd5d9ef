/*
 * Assigns the ViewPager of TurnHistoryActivity from the inflated layout, throwing if the id is
 * missing or is not a ViewPager.
 */
package com.md.fhl.activity.vip;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

public class TurnHistoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public TurnHistoryActivity_ViewBinding(TurnHistoryActivity target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @UiThread
    public void unbind() {
    }
}
