/*
 * Copies twenty-four views from an inflated layout onto the matching fields of UserDetailActivity
 * in its constructor. Each lookup uses Utils.findRequiredViewAsType, which finds the view by
 * resource id and checks its class. A missing id or a view of another class makes the constructor
 * throw, and the quoted field name appears in that error. The lookups are independent and run in
 * the order written, so an earlier field is already set when a later one fails. The avatar must be
 * a NiceImageView, the auth badge a plain ImageView, and every other field a TextView. unbind is
 * empty, so bound fields stay set after it is called.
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
 * The layout given as source must hold every id below, because each lookup is required.
 */
public class UserDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
        // Only this field needs the NiceImageView type; a stock ImageView with the same id throws.
        target.item_avatar_iv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'item_avatar_iv'", NiceImageView.class);
        target.item_nickname_tv = Utils.findRequiredViewAsType(source, R.id.item_nickname_tv, "field 'item_nickname_tv'", TextView.class);
        // Like every line here, this needs both the id and the TextView type to match, or binding
        // stops with an exception.
        target.item_vip_tv = Utils.findRequiredViewAsType(source, R.id.item_vip_tv, "field 'item_vip_tv'", TextView.class);
        target.item_user_level_tv = Utils.findRequiredViewAsType(source, R.id.item_user_level_tv, "field 'item_user_level_tv'", TextView.class);
        target.update_nickname_tv = Utils.findRequiredViewAsType(source, R.id.update_nickname_tv, "field 'update_nickname_tv'", TextView.class);
        target.item_user_title_tv = Utils.findRequiredViewAsType(source, R.id.item_user_title_tv, "field 'item_user_title_tv'", TextView.class);
        target.item_sex_tv = Utils.findRequiredViewAsType(source, R.id.item_sex_tv, "field 'item_sex_tv'", TextView.class);
        target.item_birthday_tv = Utils.findRequiredViewAsType(source, R.id.item_birthday_tv, "field 'item_birthday_tv'", TextView.class);
        target.item_signature_tv = Utils.findRequiredViewAsType(source, R.id.item_signature_tv, "field 'item_signature_tv'", TextView.class);
        target.item_syq_tv = Utils.findRequiredViewAsType(source, R.id.item_syq_tv, "field 'item_syq_tv'", TextView.class);
        target.update_avatar_tv = Utils.findRequiredViewAsType(source, R.id.update_avatar_tv, "field 'update_avatar_tv'", TextView.class);
        target.bottom_tv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottom_tv'", TextView.class);
        target.right_normal_tv = Utils.findRequiredViewAsType(source, R.id.right_normal_tv, "field 'right_normal_tv'", TextView.class);
        // Adding a field to the activity means adding one line here with the same id, label and
        // type.
        target.get_fhy_tv = Utils.findRequiredViewAsType(source, R.id.get_fhy_tv, "field 'get_fhy_tv'", TextView.class);
        target.item_fhy_tv = Utils.findRequiredViewAsType(source, R.id.item_fhy_tv, "field 'item_fhy_tv'", TextView.class);
        target.item_cny_tv = Utils.findRequiredViewAsType(source, R.id.item_cny_tv, "field 'item_cny_tv'", TextView.class);
        target.item_fhy_game_tv = Utils.findRequiredViewAsType(source, R.id.item_fhy_game_tv, "field 'item_fhy_game_tv'", TextView.class);
        // Bound as ImageView, so any ImageView subclass with this id is accepted.
        target.detail_auth_img = Utils.findRequiredViewAsType(source, R.id.detail_auth_img, "field 'detail_auth_img'", ImageView.class);
        target.item_shici_total_tv = Utils.findRequiredViewAsType(source, R.id.item_shici_total_tv, "field 'item_shici_total_tv'", TextView.class);
        target.item_zuopin_total_tv = Utils.findRequiredViewAsType(source, R.id.item_zuopin_total_tv, "field 'item_zuopin_total_tv'", TextView.class);
        target.item_score_total_tv = Utils.findRequiredViewAsType(source, R.id.item_score_total_tv, "field 'item_score_total_tv'", TextView.class);
        target.item_gift_total_tv = Utils.findRequiredViewAsType(source, R.id.item_gift_total_tv, "field 'item_gift_total_tv'", TextView.class);
        target.item_lilei_total_tv = Utils.findRequiredViewAsType(source, R.id.item_lilei_total_tv, "field 'item_lilei_total_tv'", TextView.class);
        target.item_win_total_tv = Utils.findRequiredViewAsType(source, R.id.item_win_total_tv, "field 'item_win_total_tv'", TextView.class);
    }

    /**
     * Does nothing, so the activity's view fields keep pointing at the old views after unbinding.
     */
    @UiThread
    public void unbind() {
    }
}
