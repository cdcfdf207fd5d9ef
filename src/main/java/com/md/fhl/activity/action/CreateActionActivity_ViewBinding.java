package com.md.fhl.activity.action;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.md.photoselector.view.ImagePreGirdView;
import com.shehuan.niv.NiceImageView;

import unnamed.ViewFinder;

/**
 * Fills CreateActionActivity's public view fields from view by resource id; the quoted text names
 * each field. getParams_2 and initView read these, so binding must be complete before they run.
 */
public class CreateActionActivity_ViewBinding implements Unbinder {
    @UiThread
    public CreateActionActivity_ViewBinding(CreateActionActivity activity, View view) {
        // A NiceImageView; the crop listener loads the chosen logo into it.
        activity.action_logo_iv = ViewFinder.findRequiredViewAsType(view, 2131296325, "field 'action_logo_iv'", NiceImageView.class);
        activity.action_name_et = ViewFinder.findRequiredViewAsType(view, 2131296332, "field 'action_name_et'", EditText.class);
        activity.collect_days_et = ViewFinder.findRequiredViewAsType(view, 2131296534, "field 'collect_days_et'", EditText.class);
        activity.vote_days_et = ViewFinder.findRequiredViewAsType(view, 2131298277, "field 'vote_days_et'", EditText.class);
        activity.write_right_tv = ViewFinder.findRequiredViewAsType(view, 2131298303, "field 'write_right_tv'", TextView.class);
        activity.action_des_et = ViewFinder.findRequiredViewAsType(view, 2131296318, "field 'action_des_et'", EditText.class);
        activity.award_set_layout = ViewFinder.findRequiredViewAsType(view, 2131296408, "field 'award_set_layout'", LinearLayout.class);
        activity.award_set_add_iv = ViewFinder.findRequiredViewAsType(view, 2131296406, "field 'award_set_add_iv'", ImageView.class);
        activity.award_set_dec_iv = ViewFinder.findRequiredViewAsType(view, 2131296407, "field 'award_set_dec_iv'", ImageView.class);
        activity.save_action_tv = ViewFinder.findRequiredViewAsType(view, 2131297761, "field 'save_action_tv'", TextView.class);
        activity.image_gridview = ViewFinder.findRequiredViewAsType(view, 2131296962, "field 'image_gridview'", ImagePreGirdView.class);
        // Whether this checkbox is visible later decides how isPublic is set.
        activity.shici_publish_cb = ViewFinder.findRequiredViewAsType(view, 2131297892, "field 'shici_publish_cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }
}
