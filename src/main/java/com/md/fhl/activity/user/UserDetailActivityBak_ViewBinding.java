/*
 * Copies twenty views from an inflated layout onto the matching fields of UserDetailActivityBak,
 * so the activity can use them directly. Each field is looked up by its resource id and checked
 * against the expected widget type in the constructor, and the lookups do not depend on one
 * another. If any id is missing from the layout or has another type, the constructor throws and no
 * later field is assigned. The quoted field name in each call only labels the error message.
 * unbind does nothing, so the target keeps its view references afterwards.
 */
package com.md.fhl.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.shehuan.niv.NiceImageView;

/**
 * Every id below must exist in the layout passed as source, since required lookups accept no
 * absent view.
 */
public class UserDetailActivityBak_ViewBinding implements Unbinder {
    @UiThread
    public UserDetailActivityBak_ViewBinding(UserDetailActivityBak target, View source) {
        // The avatar must be a NiceImageView; a plain ImageView with this id would fail the type
        // check.
        target.item_avatar_iv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'item_avatar_iv'", NiceImageView.class);
        target.item_nickname_tv = Utils.findRequiredViewAsType(source, R.id.item_nickname_tv, "field 'item_nickname_tv'", TextView.class);
        target.item_user_level_tv = Utils.findRequiredViewAsType(source, R.id.item_user_level_tv, "field 'item_user_level_tv'", TextView.class);
        target.update_nickname_tv = Utils.findRequiredViewAsType(source, R.id.update_nickname_tv, "field 'update_nickname_tv'", TextView.class);
        target.item_sex_tv = Utils.findRequiredViewAsType(source, R.id.item_sex_tv, "field 'item_sex_tv'", TextView.class);
        target.item_birthday_tv = Utils.findRequiredViewAsType(source, R.id.item_birthday_tv, "field 'item_birthday_tv'", TextView.class);
        target.item_signature_tv = Utils.findRequiredViewAsType(source, R.id.item_signature_tv, "field 'item_signature_tv'", TextView.class);
        target.item_syq_tv = Utils.findRequiredViewAsType(source, R.id.item_syq_tv, "field 'item_syq_tv'", TextView.class);
        target.update_avatar_tv = Utils.findRequiredViewAsType(source, R.id.update_avatar_tv, "field 'update_avatar_tv'", TextView.class);
        target.bottom_tv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottom_tv'", TextView.class);
        target.right_normal_tv = Utils.findRequiredViewAsType(source, R.id.right_normal_tv, "field 'right_normal_tv'", TextView.class);
        target.item_fhy_tv = Utils.findRequiredViewAsType(source, R.id.item_fhy_tv, "field 'item_fhy_tv'", TextView.class);
        target.item_fhy_game_tv = Utils.findRequiredViewAsType(source, R.id.item_fhy_game_tv, "field 'item_fhy_game_tv'", TextView.class);
        // This is the only field here bound as a plain ImageView; the others are TextViews except
        // the avatar.
        target.detail_auth_img = Utils.findRequiredViewAsType(source, R.id.detail_auth_img, "field 'detail_auth_img'", ImageView.class);
        target.item_shici_total_tv = Utils.findRequiredViewAsType(source, R.id.item_shici_total_tv, "field 'item_shici_total_tv'", TextView.class);
        target.item_zuopin_total_tv = Utils.findRequiredViewAsType(source, R.id.item_zuopin_total_tv, "field 'item_zuopin_total_tv'", TextView.class);
        target.item_score_total_tv = Utils.findRequiredViewAsType(source, R.id.item_score_total_tv, "field 'item_score_total_tv'", TextView.class);
        target.item_gift_total_tv = Utils.findRequiredViewAsType(source, R.id.item_gift_total_tv, "field 'item_gift_total_tv'", TextView.class);
        target.item_lilei_total_tv = Utils.findRequiredViewAsType(source, R.id.item_lilei_total_tv, "field 'item_lilei_total_tv'", TextView.class);
        // Assignments run top to bottom, so a failure here means every field above is already set
        // on the target.
        target.item_win_total_tv = Utils.findRequiredViewAsType(source, R.id.item_win_total_tv, "field 'item_win_total_tv'", TextView.class);
    }

    /**
     * Empty body: fields are not cleared, and calling it any number of times has no effect.
     */
    @UiThread
    public void unbind() {
    }
}
