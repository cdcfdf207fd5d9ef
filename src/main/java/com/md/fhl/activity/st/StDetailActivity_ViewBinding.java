package com.md.fhl.activity.st;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.md.fhl.R;
import com.md.fhl.views.BannerView;

import unnamed.ViewFinder;

public class StDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public StDetailActivity_ViewBinding(final StDetailActivity target, View source) {
        // The banner view field is bound to R.id.iv_bg, which is why StDetailActivity.onClick has
        // an iv_bg case.
        target.st_banner_bv = ViewFinder.findViewAsType(source, R.id.iv_bg, "field 'st_banner_bv'", BannerView.class);
        target.update_pic_iv = ViewFinder.findViewAsType(source, R.id.update_pic_iv, "field 'update_pic_iv'", ImageView.class);
        target.members_btn = ViewFinder.findViewAsType(source, R.id.members_btn, "field 'members_btn'", TextView.class);
        target.zuopin_btn = ViewFinder.findViewAsType(source, R.id.zuopin_btn, "field 'zuopin_btn'", TextView.class);
        target.action_btn = ViewFinder.findViewAsType(source, R.id.action_btn, "field 'action_btn'", TextView.class);
        target.donate_btn = ViewFinder.findViewAsType(source, R.id.donate_btn, "field 'donate_btn'", TextView.class);

        target.st_intro_tv = ViewFinder.findViewAsType(source, R.id.st_intro_tv, "field 'st_intro_tv'", TextView.class);
        target.st_gg_tv = ViewFinder.findViewAsType(source, R.id.st_gg_tv, "field 'st_gg_tv'", TextView.class);

        target.topbar_right_tv = ViewFinder.findViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);
        target.join_st_btn = ViewFinder.findViewAsType(source, R.id.join_st_btn, "field 'join_st_btn'", TextView.class);
        target.create_action_btn = ViewFinder.findViewAsType(source, R.id.create_action_btn, "field 'create_action_btn'", TextView.class);

        // These fields must be set before StDetailActivity.initView runs, since it calls methods
        // on each of them without null checks.
        target.st_intro_edit_tv = ViewFinder.findViewAsType(source, R.id.st_intro_edit_tv, "field 'st_intro_edit_tv'", TextView.class);
        target.st_gg_edit_tv = ViewFinder.findViewAsType(source, R.id.st_gg_edit_tv, "field 'st_gg_edit_tv'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
