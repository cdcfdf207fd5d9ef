/*
 * Abstract FrameLayout base for portrait views that show a model's data. Subclasses implement
 * InterfaceModelView's setTextColor along with setData, and getShowLayout in the model views
 * returns one of these.
 */
package com.md.fhl.views.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.md.fhl.bean.model.ModelParam;

public abstract class BasePortraitView extends FrameLayout implements InterfaceModelView {

    public BasePortraitView(@NonNull Context context) {
        super(context);
    }

    public BasePortraitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePortraitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePortraitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Fills the view from one ModelParam. Subclasses choose which fields to show.
     */
    public abstract void setData(ModelParam param);
}
