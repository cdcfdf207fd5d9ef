/*
 * Binds the grid and commit button of UpdatePicActivity from the given root view;
 * findOptionalViewAsType leaves a field null when the layout lacks that id, and unbind does
 * nothing.
 */
package com.md.fhl.activity.st;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreGirdView;

public class UpdatePicActivity_ViewBinding implements Unbinder {

    @UiThread
    public UpdatePicActivity_ViewBinding(UpdatePicActivity target, View source) {
        target.image_gridview = Utils.findOptionalViewAsType(source, R.id.image_gridview, "field 'image_gridview'", ImagePreGirdView.class);
        target.commit_btn = Utils.findOptionalViewAsType(source, R.id.commit_btn, "field 'commit_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        // 绑定的控件无需释放
    }
}
