/*
 * Assigns BigImgActivity's three view fields, the preview pager, the back icon and the counter
 * text, from a root view. Each goes through a required lookup that fails if the id cannot be found
 * or the view has another type.
 */
package com.md.fhl.activity.fhl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.md.fhl.R;
import com.md.photoselector.view.ImagePreviewViewPager;

public class BigImgActivity_ViewBinding implements Unbinder {
    @UiThread
    public BigImgActivity_ViewBinding(BigImgActivity target, View source) {
        // The pager is cast to the ImagePreviewViewPager subclass, so the layout must use that
        // class for this id.
        target.qz_image_preview_pager = Utils.findRequiredViewAsType(source, R.id.qz_image_preview_pager, "field 'qz_image_preview_pager'", ImagePreviewViewPager.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
