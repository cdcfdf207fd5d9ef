/*
 * Binds the view_pager field of WebListActivity from a source view.
 */
package com.md.fhl.activity.fhl;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallafen.nplayer.R;

public class WebListActivity_ViewBinding implements Unbinder {
    @UiThread
    public WebListActivity_ViewBinding(WebListActivity target, View source) {
        // Throws, with the quoted field name, if view_pager is missing or is not a ViewPager.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
