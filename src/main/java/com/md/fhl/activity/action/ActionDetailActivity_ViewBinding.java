/*
 * Copies view references out of an inflated layout into the detail activity's public fields, so
 * the activity can read and fill them once this constructor has run. Each lookup goes by resource
 * id and must succeed; the quoted text only names the field in the error raised when the view is
 * absent or of another class. The binding holds no state of its own.
 */
package com.md.fhl.activity.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.fhl.views.BannerView;

public class ActionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread because it reads the view hierarchy. ButterKnife's
     * findRequiredViewAsType throws IllegalStateException when an id is missing or the view has a
     * different class, so a layout that lacks any of these ids fails here rather than later with a
     * null field.
     */
    @UiThread
    public ActionDetailActivity_ViewBinding(ActionDetailActivity activity, View view) {
        activity.action_banner_bv = Utils.findRequiredViewAsType(view, R.id.action_banner_bv, "field 'action_banner_bv'", BannerView.class);
        activity.update_pic_iv = Utils.findRequiredViewAsType(view, R.id.update_pic_iv, "field 'update_pic_iv'", ImageView.class);
        activity.action_name_tv = Utils.findRequiredViewAsType(view, R.id.action_name_tv, "field 'action_name_tv'", TextView.class);
        activity.collect_end_time_tv = Utils.findRequiredViewAsType(view, R.id.collect_end_time_tv, "field 'collect_end_time_tv'", TextView.class);
        activity.vote_end_time_tv = Utils.findRequiredViewAsType(view, R.id.vote_end_time_tv, "field 'vote_end_time_tv'", TextView.class);
        activity.action_intro_tv = Utils.findRequiredViewAsType(view, R.id.action_intro_tv, "field 'action_intro_tv'", TextView.class);
        activity.award_set_layout = Utils.findRequiredViewAsType(view, R.id.award_set_layout, "field 'award_set_layout'", LinearLayout.class);
        activity.topbar_right_tv = Utils.findRequiredViewAsType(view, R.id.topbar_right_tv, "field 'topbar_right_tv'", TextView.class);
        activity.action_fhy_tv = Utils.findRequiredViewAsType(view, R.id.action_fhy_tv, "field 'action_fhy_tv'", TextView.class);
        activity.join_action_btn = Utils.findRequiredViewAsType(view, R.id.join_action_btn, "field 'join_action_btn'", TextView.class);
        activity.action_intro_edit_tv = Utils.findRequiredViewAsType(view, R.id.action_intro_edit_tv, "field 'action_intro_edit_tv'", TextView.class);
        activity.action_set_edit_tv = Utils.findRequiredViewAsType(view, R.id.action_set_edit_tv, "field 'action_set_edit_tv'", TextView.class);
        activity.action_time_edit_tv = Utils.findRequiredViewAsType(view, R.id.action_time_edit_tv, "field 'action_time_edit_tv'", TextView.class);
        activity.action_name_edit_tv = Utils.findRequiredViewAsType(view, R.id.action_name_edit_tv, "field 'action_name_edit_tv'", TextView.class);
        activity.action_zpcount_tv = Utils.findRequiredViewAsType(view, R.id.action_zpcount_tv, "field 'action_zpcount_tv'", TextView.class);
    }

    /**
     * Has nothing to release: the activity's fields keep their views after this is called.
     */
    @Override
    public void unbind() {
    }
}
