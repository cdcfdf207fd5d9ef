package com.md.fhl.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;

/**
 * Finds the wheel screen's ten views by id in the given root view and assigns them to the
 * activity's public fields: the start image button, the history, rule, wheel, back and background
 * images, and the four prize buttons. Each lookup throws if the view is missing or has another
 * type. initView and spin use these fields without null checks, so this binding has to run before
 * them. unbind releases nothing, so the fields keep their views after unbinding.
 */
public class VipTurnActivity_ViewBinding implements Unbinder {

    @UiThread
    public VipTurnActivity_ViewBinding(VipTurnActivity target, View source) {
        target.turn_start_img = Utils.findRequiredViewAsType(source, R.id.turn_start_img, "field 'turn_start_img'", ImageButton.class);
        target.turn_history_img = Utils.findRequiredViewAsType(source, R.id.turn_history_img, "field 'turn_history_img'", ImageView.class);
        target.turn_rule_img = Utils.findRequiredViewAsType(source, R.id.turn_rule_img, "field 'turn_rule_img'", ImageView.class);
        target.turn_img = Utils.findRequiredViewAsType(source, R.id.turn_img, "field 'turn_img'", ImageView.class);
        target.turn_back_img = Utils.findRequiredViewAsType(source, R.id.turn_back_img, "field 'turn_back_img'", ImageView.class);
        target.turn_root_bg_img = Utils.findRequiredViewAsType(source, R.id.turn_root_bg_img, "field 'turn_root_bg_img'", ImageView.class);
        target.turn_kong_btn = Utils.findRequiredViewAsType(source, R.id.turn_kong_btn, "field 'turn_kong_btn'", Button.class);
        target.turn_fhy_btn = Utils.findRequiredViewAsType(source, R.id.turn_fhy_btn, "field 'turn_fhy_btn'", Button.class);
        target.turn_fhk_btn = Utils.findRequiredViewAsType(source, R.id.turn_fhk_btn, "field 'turn_fhk_btn'", Button.class);
        target.turn_money_btn = Utils.findRequiredViewAsType(source, R.id.turn_money_btn, "field 'turn_money_btn'", Button.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
