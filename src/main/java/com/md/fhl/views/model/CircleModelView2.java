/*
 * Same sizing and image loading as the first circle model, with its own layout resource. It cannot
 * be dragged and returns no portrait layout.
 */
package com.md.fhl.views.model;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.init.Init;
import com.md.fhl.tools.DayShiciTools;

public class CircleModelView2 extends ModelView {

    public CircleModelView2(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_model_circle2;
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
        // With a 720-pixel screen, 720 × 0.72 = 518.4 truncates to 518, so the background is
        // 720×518 and the image side is 518 − 50 = 468.
        int maxWidth = Init.mScreenWidth;
        int maxHeight = (int) (maxWidth * 0.72);
        int p = maxHeight - 50;
        center_bg_view.getLayoutParams().width = maxWidth;
        center_bg_view.getLayoutParams().height = maxHeight;
        imageView.getLayoutParams().width = p;
        imageView.getLayoutParams().height = p;


        // The local fallback picture is used when the URL is null or empty.
        if (url != null && !url.equals("")) {
            Glide.with(CircleModelView2.this).load(url).apply(mRequestOptions).into(imageView);
        } else {
            imageView.setImageResource(DayShiciTools.getPic());
        }
    }
}
