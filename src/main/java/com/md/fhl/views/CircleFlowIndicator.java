/*
 * setViewFlow and onSwitched store the flow and the shown position, then redraw. The dot count is
 * read from the flow on each measure and draw, and with no flow there are no dots.
 */
package com.md.fhl.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one for each of its pictures; the dot of the shown one is
 * filled.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
    public ViewFlow mViewFlow;
    public int mCurrent;
    public final float radius;
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        activePaint.setColor(0xFFFFFFFF);
        inactivePaint.setColor(0x80FFFFFF);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
        // Each dot takes a slot of 4 × radius: its diameter plus a margin of one radius on each
        // side.
        int width = (int) (count * radius * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
        if (count <= 0) {
            return;
        }
        float step = radius * 4;
        // Centre of the first dot, with the row centred. Example: radius 6, three dots, width 100
        // gives step 24 and left (100 - 72) / 2 + 12 = 26, so the dots sit at 26, 50 and 74.
        float left = (getWidth() - step * count) / 2f + step / 2f;
        // Brings positions at or past count back into range.
        int active = mCurrent % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius, i == active ? activePaint : inactivePaint);
        }
    }
}
