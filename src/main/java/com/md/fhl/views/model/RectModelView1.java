/*
 * Rectangular card layout that cannot be dragged, uses the default portrait view and sizes its
 * center background to the screen width.
 */
package com.md.fhl.views.model;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.init.Init;

public class RectModelView1 extends ModelView {

    public RectModelView1(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.view_model_3;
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
    public void setCenterImageView(ImageView model_center_img, String url) {
        // The height is 0.65 of the width, so 1080 px wide gives 702 px. A null or empty URL
        // leaves the image as the layout defines it.
        center_bg_view.getLayoutParams().width= Init.mScreenWidth;
        center_bg_view.getLayoutParams().height=
                (int) (Init.mScreenWidth*0.65);
        if(url!=null && !(url.equals("")))
            Glide.with(this).load(url).apply(mRequestOptions).into(model_center_img);

    }

}
