/*
 * Binds nine views into WriteActionZuoPinActivity's public fields by id, using ButterKnife's
 * required-view lookup, which throws an exception naming the field if a view is missing or
 * mistyped. initView and submit use these fields without null checks, so each must already be
 * bound when they run.
 */
package com.md.fhl.activity.action;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreGirdView;

public class WriteActionZuoPinActivity_ViewBinding implements Unbinder {
    @UiThread
    public WriteActionZuoPinActivity_ViewBinding(WriteActionZuoPinActivity target, View source) {
        target.shici_title_et = Utils.findRequiredViewAsType(source, R.id.shici_title_et, "field 'shici_title_et'", EditText.class);
        target.shici_content_et = Utils.findRequiredViewAsType(source, R.id.shici_content_et, "field 'shici_content_et'", EditText.class);
        target.shici_zhishi_et = Utils.findRequiredViewAsType(source, R.id.shici_zhishi_et, "field 'shici_zhishi_et'", EditText.class);
        target.write_right_tv = Utils.findRequiredViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        target.write_czsm_tv = Utils.findRequiredViewAsType(source, R.id.write_czsm_tv, "field 'write_czsm_tv'", TextView.class);
        // The spinner row is fetched as a plain View with no type cast, matching its View-typed
        // field. The activity only changes its visibility.
        target.shi_spinner_ll = Utils.findRequiredView(source, R.id.shi_spinner_ll, "field 'shi_spinner_ll'");
        target.save_sc_tv = Utils.findRequiredViewAsType(source, R.id.save_sc_tv, "field 'save_sc_tv'", TextView.class);
        target.image_gridview = Utils.findRequiredViewAsType(source, R.id.image_gridview, "field 'image_gridview'", ImagePreGirdView.class);
        target.shici_publish_cb = Utils.findRequiredViewAsType(source, R.id.shici_publish_cb, "field 'shici_publish_cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }
}
