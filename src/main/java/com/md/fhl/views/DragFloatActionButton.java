/*
 * ACTION_DOWN records the finger's screen position and the view's own. Once the finger passes the
 * slop, each move adds the finger's offset to that start, clamped to the parent. ACTION_UP then
 * animates the button to the nearer edge or reports a click.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button the user can drag about inside its parent; let go, it moves to the nearer
 * side. A touch that does not move further than the touch slop is a click.
 */
public class DragFloatActionButton extends AppCompatImageView {

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Called straight from ACTION_UP rather than through View's click handling; it is set through
     * an overload of setOnClickListener that takes this class's own interface.
     */
    public OnClickListener mClickListener;
    public float downRawX, downRawY, startX, startY;
    public boolean isDrag;
    public final int touchSlop;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they stay correct while the view
                // moves under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                isDrag = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!isDrag && Math.hypot(dx, dy) > touchSlop) {
                    isDrag = true;
                }
                if (isDrag) {
                    View parent = (View) getParent();
                    // Keeps the button wholly inside the parent; if the parent is narrower than
                    // the button, clamp pins it at 0.
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    View parent = (View) getParent();
                    // Compares the button's centre with the parent's. A centre left of the middle
                    // goes to x 0, otherwise to the right edge; y stays where the button was
                    // dropped.
                    float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(toX).setDuration(200).start();
                } else if (mClickListener != null) {
                    mClickListener.onClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float v, float min, float max) {
        // The inner Math.max(min, max) turns an upper bound below min into min, so the result
        // never goes below min.
        return Math.max(min, Math.min(v, Math.max(min, max)));
    }
}
