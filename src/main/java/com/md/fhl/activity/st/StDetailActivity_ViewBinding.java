/*
 * Fills StDetailActivity's view fields by finding each id in the given root view and casting it to
 * the field's type, which initView and onClick then rely on. Each lookup is optional, so a missing
 * id leaves its field null here instead of failing, and the failure would come later when initView
 * uses that field.
 */
package com.md.fhl.activity.st;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.BannerView;

public class StDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public StDetailActivity_ViewBinding(final StDetailActivity target, View source) {
        // The banner is bound to R.id.iv_bg, which is why onClick treats iv_bg as the
        // picture-change trigger.
        target.st_banner_bv = Utils.findOptionalViewAsType(source, R.id.iv_bg, "field 'st_banner_bv'", BannerView.class);
        target.update_pic_iv = Utils.findOptionalViewAsType(source, R.id.update_pic_iv, "field 'update_pic_iv'", ImageView.class);
        target.members_btn = Utils.findOptionalViewAsType(source, R.id.members_btn, "field 'members_btn'", TextView.class);
        target.zuopin_btn = Utils.findOptionalViewAsType(source, R.id.zuopin_btn, "field 'zuopin_btn'", TextView.class);
        target.action_btn = Utils.findOptionalViewAsType(source, R.id.action_btn, "field 'action_btn'", TextView.class);
        target.donate_btn = Utils.findOptionalViewAsType(source, R.id.donate_btn, "field 'donate_btn'", TextView.class);

        target.st_intro_tv = Utils.findOptionalViewAsType(source, R.id.st_intro_tv, "field 'st_intro_tv'", TextView.class);
        target.st_gg_tv = Utils.findOptionalViewAsType(source, R.id.st_gg_tv, "field 'st_gg_tv'", TextView.class);

        target.topbar_right_tv = Utils.findOptionalViewAsType(source, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);
        target.join_st_btn = Utils.findOptionalViewAsType(source, R.id.join_st_btn, "field 'join_st_btn'", TextView.class);
        target.create_action_btn = Utils.findOptionalViewAsType(source, R.id.create_action_btn, "field 'create_action_btn'", TextView.class);

        target.st_intro_edit_tv = Utils.findOptionalViewAsType(source, R.id.st_intro_edit_tv, "field 'st_intro_edit_tv'", TextView.class);
        target.st_gg_edit_tv = Utils.findOptionalViewAsType(source, R.id.st_gg_edit_tv, "field 'st_gg_edit_tv'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
