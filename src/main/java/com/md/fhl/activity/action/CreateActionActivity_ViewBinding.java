/*
 * Binds the views that the action-creation screen reads and wires: the text inputs, the logo
 * image, the award row container with its add and remove buttons, the save button, the picture
 * grid and the public checkbox. Lookups go by resource id through ButterKnife, which throws
 * IllegalStateException naming the field when a view is missing or of the wrong class, so the
 * layout and this list must change together.
 */
package com.md.fhl.activity.action;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreGirdView;
import com.shehuan.niv.NiceImageView;

/**
 * Fills CreateActionActivity's public view fields from view by resource id; the quoted text names
 * each field. getIntentParams and initView read these, so binding must be complete before they run.
 */
public class CreateActionActivity_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread since it reads the view hierarchy; it keeps no reference to the
     * activity or to the root view.
     */
    @UiThread
    public CreateActionActivity_ViewBinding(CreateActionActivity activity, View view) {
        activity.action_logo_iv = Utils.findRequiredViewAsType(view, R.id.action_logo_iv, "field 'action_logo_iv'", NiceImageView.class);
        activity.action_name_et = Utils.findRequiredViewAsType(view, R.id.action_name_et, "field 'action_name_et'", EditText.class);
        activity.collect_days_et = Utils.findRequiredViewAsType(view, R.id.collect_days_et, "field 'collect_days_et'", EditText.class);
        activity.vote_days_et = Utils.findRequiredViewAsType(view, R.id.vote_days_et, "field 'vote_days_et'", EditText.class);
        activity.write_right_tv = Utils.findRequiredViewAsType(view, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        activity.action_des_et = Utils.findRequiredViewAsType(view, R.id.action_des_et, "field 'action_des_et'", EditText.class);
        activity.award_set_layout = Utils.findRequiredViewAsType(view, R.id.award_set_layout, "field 'award_set_layout'", LinearLayout.class);
        activity.award_set_add_iv = Utils.findRequiredViewAsType(view, R.id.award_set_add_iv, "field 'award_set_add_iv'", ImageView.class);
        activity.award_set_dec_iv = Utils.findRequiredViewAsType(view, R.id.award_set_dec_iv, "field 'award_set_dec_iv'", ImageView.class);
        activity.save_action_tv = Utils.findRequiredViewAsType(view, R.id.save_action_tv, "field 'save_action_tv'", TextView.class);
        // image_gridview is the grid that ImgUploadTools sets up for extra pictures;
        // action_logo_iv must be a NiceImageView in the layout, or the typed lookup fails.
        activity.image_gridview = Utils.findRequiredViewAsType(view, R.id.image_gridview, "field 'image_gridview'", ImagePreGirdView.class);
        activity.shici_publish_cb = Utils.findRequiredViewAsType(view, R.id.shici_publish_cb, "field 'shici_publish_cb'", CheckBox.class);
    }

    /**
     * Has nothing to release: the activity fields stay pointing at their views.
     */
    @Override
    public void unbind() {
    }
}
