/*
 * A LinearLayout that, once canDrag is set, follows the finger by moving itself with layout() as
 * touch events pass through onInterceptTouchEvent. It keeps the last raw touch point, so each move
 * applies only the change since the previous event. It clamps the new bounds to the screen size
 * read at construction and reports them to an optional OnMyDragListener.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragViewGroup extends LinearLayout {

    public int lastX, lastY;// 最后的坐标点
    public boolean canDrag = false;// 是否可以拖动
    /**
     * Both are read once in the constructor, so they do not follow later rotation or size changes.
     * screenHeight is the display height less 50 pixels.
     */
    public int screenWidth, screenHeight;

    public interface OnMyDragListener {
        void onDrag(int left, int top, int right, int bottom);
    }

    public OnMyDragListener mOnDragListener = null;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取屏幕的宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - 50;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canDrag false, which is the default, events go straight to LinearLayout and the
        // view never moves.
        if (!canDrag) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        Log.d("Drag", "action-->" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so the delta is not affected by the view moving
                // under the finger.
                int dx = (int) ev.getRawX() - lastX;
                int dy = (int) ev.getRawY() - lastY;

                // The new bounds shift the current ones by the delta, and clamping keeps the size
                // fixed: left -10 with width 200 becomes left 0, right 200. Right and bottom are
                // checked after left and top, so a view larger than the screen ends up aligned to
                // the right or bottom edge.
                int left = getLeft() + dx;
                int top = getTop() + dy;
                int right = getRight() + dx;
                int bottom = getBottom() + dy;
                // 处理边界问题
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }
                layout(left, top, right, bottom);

                Log.d("Drag", "position:" + left + ", " + top + ", " + right + ", " + bottom);

                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();

                if (mOnDragListener != null) {
                    mOnDragListener.onDrag(left, top, right, bottom);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnDragListener(OnMyDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }
}
