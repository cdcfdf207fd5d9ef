/*
 * Butter Knife view binding for WriteZuoPinActivity: the constructor finds each view by id in the
 * source view and assigns it, cast to its widget type, to the activity's public field. A missing
 * id or a different widget type makes findRequiredViewAsType throw, with the field named in the
 * message.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreGirdView;

public class WriteZuoPinActivity_ViewBinding implements Unbinder {
    @UiThread
    public WriteZuoPinActivity_ViewBinding(WriteZuoPinActivity target, View source) {
        target.shici_title_et = Utils.findRequiredViewAsType(source, R.id.shici_title_et, "field 'shici_title_et'", EditText.class);
        target.shici_content_et = Utils.findRequiredViewAsType(source, R.id.shici_content_et, "field 'shici_content_et'", EditText.class);
        target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        target.write_czsm_tv = Utils.findRequiredViewAsType(source, R.id.write_czsm_tv, "field 'write_czsm_tv'", TextView.class);
        target.save_sc_tv = Utils.findRequiredViewAsType(source, R.id.save_sc_tv, "field 'save_sc_tv'", TextView.class);
        target.image_gridview = Utils.findRequiredViewAsType(source, R.id.image_gridview, "field 'image_gridview'", ImagePreGirdView.class);
        target.shici_publish_cb = Utils.findRequiredViewAsType(source, R.id.shici_publish_cb, "field 'shici_publish_cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }
}
