/*
 * Stand-in for com.shehuan.niv.NiceImageView (SheHuan's NiceImageView library, which no registry
 * here serves): an ImageView that clips its picture to a circle (app:is_circle) or to rounded
 * corners (app:corner_radius). Only what the app uses: the ImageView members and these attributes.
 */
package com.shehuan.niv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.md.fhl.R;

/**
 * Draws the image clipped to a circle or a rounded rectangle, as the is_circle and corner_radius
 * attributes ask; onDraw rebuilds the clip path on each frame and draws unclipped when neither is
 * set.
 */
public class NiceImageView extends AppCompatImageView {
    private boolean isCircle;
    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr, 0);
        isCircle = ta.getBoolean(R.styleable.NiceImageView_is_circle, false);
        cornerRadius = ta.getDimension(R.styleable.NiceImageView_corner_radius, 0f);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isCircle && cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (isCircle) {
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
