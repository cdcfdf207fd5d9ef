/*
 * Butter Knife view binding for WriteShiActivity: the constructor looks up each view by id in the
 * source view and stores it, cast to its widget type, in the matching public field of the
 * activity. findRequiredViewAsType throws with the field named in the message when an id is
 * missing or the view has another type, so the layout must hold every id listed. initView uses
 * these fields directly, so they must be set before it runs.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreGirdView;

public class WriteShiActivity_ViewBinding implements Unbinder {
    @UiThread
    public WriteShiActivity_ViewBinding(WriteShiActivity target, View source) {
        target.write_czsm_tv = Utils.findRequiredViewAsType(source, R.id.write_czsm_tv, "field 'write_czsm_tv'", TextView.class);
        target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        target.shi_spinner = Utils.findRequiredViewAsType(source, R.id.shi_spinner, "field 'shi_spinner'", Spinner.class);
        target.shici_title_et = Utils.findRequiredViewAsType(source, R.id.shici_title_et, "field 'shici_title_et'", EditText.class);
        target.shici_content_et = Utils.findRequiredViewAsType(source, R.id.shici_content_et, "field 'shici_content_et'", EditText.class);
        target.shici_zhishi_et = Utils.findRequiredViewAsType(source, R.id.shici_zhishi_et, "field 'shici_zhishi_et'", EditText.class);
        target.save_sc_tv = Utils.findRequiredViewAsType(source, R.id.save_sc_tv, "field 'save_sc_tv'", TextView.class);
        target.write_gljc_tv = Utils.findRequiredViewAsType(source, R.id.write_gljc_tv, "field 'write_gljc_tv'", TextView.class);
        target.shici_publish_cb = Utils.findRequiredViewAsType(source, R.id.shici_publish_cb, "field 'shici_publish_cb'", CheckBox.class);
        target.image_gridview = Utils.findRequiredViewAsType(source, R.id.image_gridview, "field 'image_gridview'", ImagePreGirdView.class);
    }

    @Override
    public void unbind() {
    }
}
