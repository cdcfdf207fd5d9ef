/*
 * Connects CreateStActivity's view fields to the views under a given root view. The constructor
 * looks up each id in source, casts the view to the field's type and assigns it straight into the
 * public field. The activity's code then relies on these fields being set.
 */
package com.md.fhl.activity.st;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreGirdView;
import com.shehuan.niv.NiceImageView;

public class CreateStActivity_ViewBinding implements Unbinder {

    @UiThread
    public CreateStActivity_ViewBinding(CreateStActivity target, View source) {
        // findOptionalViewAsType leaves the field null if the id is absent instead of throwing.
        // The quoted text names the field in the error reported when a cast fails.
        target.st_logo_iv = Utils.findOptionalViewAsType(source, R.id.st_logo_iv, "field 'st_logo_iv'", NiceImageView.class);
        target.st_name_et = Utils.findOptionalViewAsType(source, R.id.st_name_et, "field 'st_name_et'", EditText.class);
        target.st_fee_et = Utils.findOptionalViewAsType(source, R.id.st_fee_et, "field 'st_fee_et'", EditText.class);
        target.write_right_tv = Utils.findOptionalViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        target.st_score_user_et = Utils.findOptionalViewAsType(source, R.id.st_score_user_et, "field 'st_score_user_et'", EditText.class);
        target.st_select_rg = Utils.findOptionalViewAsType(source, R.id.st_select_rg, "field 'st_select_rg'", RadioGroup.class);
        target.st_size_1_cb = Utils.findOptionalViewAsType(source, R.id.st_size_1_cb, "field 'st_size_1_cb'", RadioButton.class);
        target.st_size_2_cb = Utils.findOptionalViewAsType(source, R.id.st_size_2_cb, "field 'st_size_2_cb'", RadioButton.class);
        target.st_size_3_cb = Utils.findOptionalViewAsType(source, R.id.st_size_3_cb, "field 'st_size_3_cb'", RadioButton.class);
        target.st_des_et = Utils.findOptionalViewAsType(source, R.id.st_des_et, "field 'st_des_et'", EditText.class);
        target.st_rule_et = Utils.findOptionalViewAsType(source, R.id.st_rule_et, "field 'st_rule_et'", EditText.class);
        target.save_st_tv = Utils.findOptionalViewAsType(source, R.id.save_st_tv, "field 'save_st_tv'", TextView.class);
        target.image_gridview = Utils.findOptionalViewAsType(source, R.id.image_gridview, "field 'image_gridview'", ImagePreGirdView.class);
    }

    /**
     * Does nothing, so the activity's fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
    }

}
