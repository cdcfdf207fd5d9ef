/*
 * Binds the view_pager field of ShenHeActivity from a source view.
 */
package com.md.fhl.activity.fhl;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class ShenHeActivity_ViewBinding implements Unbinder {

    @UiThread
    public ShenHeActivity_ViewBinding(ShenHeActivity target, View source) {
        // Throws if R.id.view_pager is absent or is not a ViewPager, and names the field in the
        // message.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
