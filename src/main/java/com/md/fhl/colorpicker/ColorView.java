/*
 * Draws a fixed row of equal-width colour swatches and turns a tap into a colour choice. onMeasure
 * takes the full width and a 40 dp height, and onDraw fills one rectangle per entry of COLORS and
 * frames the one at selected. onTouchEvent maps the lift point to an index, stores it in selected,
 * redraws and reports the colour to the listener.
 */
package com.md.fhl.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of colour swatches for the template editor; the tapped swatch's colour goes to the
 * OnSelectColorListener.
 */
public class ColorView extends View {

    public interface OnSelectColorListener {
        void onSelectColor(int color);
    }

    /**
     * Swatches are drawn left to right in this order, and selected is an index into it.
     */
    public static final int[] COLORS = {
            Color.BLACK, Color.WHITE, 0xFF808080, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF00ACC1, 0xFF1E88E5, 0xFF8E24AA, 0xFF6D4C41, 0xFFB71C1C
    };

    public OnSelectColorListener mListener;
    /**
     * -1 means nothing is chosen yet, so no frame is drawn.
     */
    public int selected = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorView(Context context) {
        super(context);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectColorListener(OnSelectColorListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 40 dp in pixels: at density 3 this is 120 px, which resolveSize then fits to the
        // parent's limit.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each swatch gets an equal share: a 600 px wide view gives 600 / 12 = 50 px per colour.
        float w = getWidth() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
            if (i == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                // The frame must contrast with its swatch: white on the black swatch, black on
                // every other.
                paint.setColor(COLORS[i] == Color.BLACK ? Color.WHITE : Color.BLACK);
                // Inset by 2 px on each side so the 4 px stroke, centred on the rectangle's edge,
                // stays inside the swatch.
                canvas.drawRect(i * w + 2, 2, (i + 1) * w - 2, getHeight() - 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // The lift point maps to a swatch: x = 130 on a 600 px view gives 130 * 12 / 600 =
            // 2.6, truncated to 2.
            int i = (int) (event.getX() * COLORS.length / getWidth());
            // A finger lifted outside the view can give an index below 0 or at 12 or more, which
            // is ignored.
            if (i >= 0 && i < COLORS.length) {
                selected = i;
                invalidate();
                if (mListener != null) {
                    mListener.onSelectColor(COLORS[i]);
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the later
        // ACTION_UP.
        return true;
    }
}
