/*
 * Model view with a fixed layout that cannot be dragged and has no portrait layout. Its centre
 * image is a square sized from the screen width and sits inside a wider background that is 0.72 of
 * the screen width in height.
 */
package com.md.fhl.views.model;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.init.Init;
import com.md.fhl.tools.DayShiciTools;

public class CircleModelView1 extends ModelView {

    public CircleModelView1(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_model_circle1;
    }

    @Override
    public boolean canDrag() {
        return false;
    }

    @Override
    public BasePortraitView getShowLayout() {
        return null;
    }

    @Override
    public void setCenterImageView(ImageView imageView, String url) {
        // With a 1080-pixel screen, 1080 × 0.72 = 777.6 truncates to 777, so the background is
        // 1080×777 and the square image side is 777 − 50 = 727.
        int maxWidth = Init.mScreenWidth;
        int maxHeight = (int) (maxWidth * 0.72);
        int p = maxHeight - 50;
        center_bg_view.getLayoutParams().width = maxWidth;
        center_bg_view.getLayoutParams().height = maxHeight;
        imageView.getLayoutParams().width = p;
        imageView.getLayoutParams().height = p;


        // A null or empty URL falls back to a bundled picture from DayShiciTools instead of going
        // through Glide.
        if (url != null && !url.equals("")) {
            Glide.with(CircleModelView1.this).load(url).apply(mRequestOptions).into(imageView);
        } else {
            imageView.setImageResource(DayShiciTools.getPic());
        }
    }
}
