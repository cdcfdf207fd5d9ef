/*
 * Binds the nine views of WriteStZuoPinActivity from the given root view, each by its id and
 * expected type. findOptionalViewAsType leaves a field null when the layout has no such id.
 * initView calls methods on six of these fields unconditionally, so each of those ids has to exist
 * in write_shici_st_layout. unbind does nothing.
 */
package com.md.fhl.activity.st;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreGirdView;

public class WriteStZuoPinActivity_ViewBinding implements Unbinder {

    @UiThread
    public WriteStZuoPinActivity_ViewBinding(WriteStZuoPinActivity target, View source) {
        target.shici_title_et = Utils.findOptionalViewAsType(source, R.id.shici_title_et, "field 'shici_title_et'", EditText.class);
        target.shici_content_et = Utils.findOptionalViewAsType(source, R.id.shici_content_et, "field 'shici_content_et'", EditText.class);
        target.shici_zhishi_et = Utils.findOptionalViewAsType(source, R.id.shici_zhishi_et, "field 'shici_zhishi_et'", EditText.class);
        target.write_right_tv = Utils.findOptionalViewAsType(source, R.id.write_right_tv, "field 'write_right_tv'", TextView.class);
        target.write_czsm_tv = Utils.findOptionalViewAsType(source, R.id.write_czsm_tv, "field 'write_czsm_tv'", TextView.class);
        // Bound as a plain View because initView only changes its visibility.
        target.shi_spinner_ll = Utils.findOptionalViewAsType(source, R.id.shi_spinner_ll, "field 'shi_spinner_ll'", View.class);
        target.save_sc_tv = Utils.findOptionalViewAsType(source, R.id.save_sc_tv, "field 'save_sc_tv'", TextView.class);
        target.image_gridview = Utils.findOptionalViewAsType(source, R.id.image_gridview, "field 'image_gridview'", ImagePreGirdView.class);
        target.shici_publish_cb = Utils.findOptionalViewAsType(source, R.id.shici_publish_cb, "field 'shici_publish_cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // 绑定的控件无需释放
    }
}
