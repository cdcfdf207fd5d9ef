/*
 * Title bar variant that supplies the drop-down layout, inflated only when the style attribute is
 * 1, and binds its extra text and arrow views after the base views.
 */
package com.md.photoselector.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;

public class DropDownTitleBar extends ImageTitleBar {
    public DropDownTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keep both view fields without initializers: the base constructor runs initView first, and an
     * initializer would then reset the views found there.
     */
    public TextView mDropDownTextView;

    public ImageView mDropDownImageView;

    @Override
    public int inflateXmlResource() {
        return R.layout.pp_title_bar_drop_down;
    }

    @Override
    public void initView() {
        super.initView();

        mDropDownTextView = (TextView) findViewById(R.id.drop_down_text);
        mDropDownImageView = (ImageView) findViewById(R.id.drop_down_arrow);
    }

    public ImageView getImageView() {
        return mDropDownImageView;
    }

    public TextView getText() {
        return mDropDownTextView;
    }
}
