/*
 * Draggable model view whose centre image is a full-width square. It supplies a
 * NoZuozhePortraitView as its portrait layout.
 */
package com.md.fhl.views.model;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.init.Init;
import com.md.fhl.tools.DayShiciTools;

public class DragModelView1 extends ModelView {
    public DragModelView1(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_model_drag_1;
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public BasePortraitView getShowLayout() {
        // A new portrait view is created on every call, so callers that need to keep one should
        // hold the returned instance.
        return new NoZuozhePortraitView(getContext());
    }

    @Override
    public void setCenterImageView(ImageView center_image_view, String url) {
        // Width and height both equal the screen width, for example 1080×1080 on a 1080-pixel
        // screen.
        center_image_view.getLayoutParams().width = Init.mScreenWidth;
        center_image_view.getLayoutParams().height = Init.mScreenWidth;

        if (url != null && !url.equals("")) {
            Glide.with(DragModelView1.this).load(url).apply(mRequestOptions).into(center_image_view);
        } else {
            center_image_view.setImageResource(DayShiciTools.getPic());
        }
    }
}
