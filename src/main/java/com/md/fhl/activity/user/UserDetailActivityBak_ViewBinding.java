package com.md.fhl.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.shehuan.niv.NiceImageView;

import unnamed.ViewFinder;

/**
 * Binds UserDetailActivityBak's view fields from source by resource id. Every id here is also used
 * in UserDetailActivity_ViewBinding, which binds four more fields: item_vip_tv,
 * item_user_title_tv, get_fhy_tv and item_cny_tv.
 */
public class UserDetailActivityBak_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread. The target's fields stay null until this constructor has run, so the
     * activity must not use them before binding.
     */
    @UiThread
    public UserDetailActivityBak_ViewBinding(UserDetailActivityBak target, View source) {
        // item_avatar_iv is the only field bound as NiceImageView. The quoted string names the
        // field being set.
        target.item_avatar_iv = ViewFinder.findRequiredViewAsType(source, 2131297009, "field 'item_avatar_iv'", NiceImageView.class);
        target.item_nickname_tv = ViewFinder.findRequiredViewAsType(source, 2131297090, "field 'item_nickname_tv'", TextView.class);
        target.item_user_level_tv = ViewFinder.findRequiredViewAsType(source, 2131297144, "field 'item_user_level_tv'", TextView.class);
        target.update_nickname_tv = ViewFinder.findRequiredViewAsType(source, 2131298228, "field 'update_nickname_tv'", TextView.class);
        target.item_sex_tv = ViewFinder.findRequiredViewAsType(source, 2131297107, "field 'item_sex_tv'", TextView.class);
        target.item_birthday_tv = ViewFinder.findRequiredViewAsType(source, 2131297012, "field 'item_birthday_tv'", TextView.class);
        target.item_signature_tv = ViewFinder.findRequiredViewAsType(source, 2131297114, "field 'item_signature_tv'", TextView.class);
        target.item_syq_tv = ViewFinder.findRequiredViewAsType(source, 2131297130, "field 'item_syq_tv'", TextView.class);
        target.update_avatar_tv = ViewFinder.findRequiredViewAsType(source, 2131298221, "field 'update_avatar_tv'", TextView.class);
        target.bottom_tv = ViewFinder.findRequiredViewAsType(source, 2131296434, "field 'bottom_tv'", TextView.class);
        target.right_normal_tv = ViewFinder.findRequiredViewAsType(source, 2131297708, "field 'right_normal_tv'", TextView.class);
        target.item_fhy_tv = ViewFinder.findRequiredViewAsType(source, 2131297053, "field 'item_fhy_tv'", TextView.class);
        target.item_fhy_game_tv = ViewFinder.findRequiredViewAsType(source, 2131297052, "field 'item_fhy_game_tv'", TextView.class);
        target.detail_auth_img = ViewFinder.findRequiredViewAsType(source, 2131296637, "field 'detail_auth_img'", ImageView.class);
        target.item_shici_total_tv = ViewFinder.findRequiredViewAsType(source, 2131297112, "field 'item_shici_total_tv'", TextView.class);
        target.item_zuopin_total_tv = ViewFinder.findRequiredViewAsType(source, 2131297153, "field 'item_zuopin_total_tv'", TextView.class);
        target.item_score_total_tv = ViewFinder.findRequiredViewAsType(source, 2131297105, "field 'item_score_total_tv'", TextView.class);
        target.item_gift_total_tv = ViewFinder.findRequiredViewAsType(source, 2131297060, "field 'item_gift_total_tv'", TextView.class);
        target.item_lilei_total_tv = ViewFinder.findRequiredViewAsType(source, 2131297077, "field 'item_lilei_total_tv'", TextView.class);
        target.item_win_total_tv = ViewFinder.findRequiredViewAsType(source, 2131297148, "field 'item_win_total_tv'", TextView.class);
    }

    /**
     * Does nothing. Fields assigned in the constructor keep their views after unbinding.
     */
    @UiThread
    public void unbind() {
    }
}
