package com.md.fhl.activity.fhl;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.gallafen.nplayer.R;

import unnamed.ViewFinder;

public class ShenHeActivity_ViewBinding implements Unbinder {

    @UiThread
    public ShenHeActivity_ViewBinding(ShenHeActivity target, View source) {
        target.view_pager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
