/*
 * Stacks every element under the main button at the bottom centre of the frame, hidden, and moves
 * them up with view animations when unfolded. The unfolded flag decides what a tap on the main
 * button does and whether a finished fold hides the elements. Children are not clipped, so
 * elements can be drawn outside the frame's bounds.
 */
package com.md.fhl.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A round button that unfolds a column of smaller buttons above it (addElement) and folds them
 * again. A tapped element runs its listener and folds the menu. hide()/show() take the whole
 * button off the screen or bring it back.
 */
public class UnfoldButton extends FrameLayout {
    public final ImageView mainButton;
    public final List<View> elements = new ArrayList<>();
    /**
     * Pixels the top element travels; the elements share this distance evenly.
     */
    public int length = 300;
    public float mScale = 1.0f;
    public boolean mRotatable;
    public boolean unfolded;
    public final int size;

    public UnfoldButton(Context context) {
        this(context, null);
    }

    public UnfoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels: the diameter of the main button and of every element.
        size = (int) (48 * context.getResources().getDisplayMetrics().density);
        setClipChildren(false);
        mainButton = new ImageView(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setScaleType(ImageView.ScaleType.CENTER);
        mainButton.setBackground(circle(0xFFCC3333));
        addView(mainButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unfolded) {
                    fold();
                } else {
                    unfold();
                }
            }
        });
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    public void addElement(int drawableId, int colorRes, final OnClickListener listener) {
        ImageView element = new ImageView(getContext());
        element.setImageResource(drawableId);
        element.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        element.setBackground(circle(ContextCompat.getColor(getContext(), colorRes)));
        element.setVisibility(GONE);
        element.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folding before the listener runs means the listener already sees the menu marked
                // folded.
                fold();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        elements.add(element);
        // Inserting at getChildCount() - 1 keeps the main button the last child, so it is drawn
        // over the folded elements.
        addView(element, getChildCount() - 1, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** How far (px) the last element moves out from the button. */
    public void setLength(int length) {
        this.length = length;
    }

    public void setmScale(float scale) {
        mScale = scale;
    }

    public void setmRotatable(boolean rotatable) {
        mRotatable = rotatable;
    }

    public void unfold() {
        unfolded = true;
        int n = elements.size();
        for (int i = 0; i < n; i++) {
            View e = elements.get(i);
            e.setVisibility(VISIBLE);
            // Element i moves up length * (i + 1) / n: with length 300 and 3 elements the offsets
            // are 100, 200 and 300 px, so the last one reaches the full length.
            e.animate().translationY(-length * (i + 1f) / n).scaleX(mScale).scaleY(mScale).setDuration(200).start();
        }
        if (mRotatable) {
            mainButton.animate().rotation(45f).setDuration(200).start();
        }
    }

    public void fold() {
        unfolded = false;
        for (final View e : elements) {
            e.animate().translationY(0).scaleX(1f).scaleY(1f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // A fold's end action can run after a new unfold has begun; the check keeps it
                    // from hiding an element that should now be showing.
                    if (!unfolded) {
                        e.setVisibility(GONE);
                    }
                }
            }).start();
        }
        if (mRotatable) {
            mainButton.animate().rotation(0f).setDuration(200).start();
        }
    }

    public void hide() {
        if (unfolded) {
            fold();
        }
        // The fold animations are started, but the frame is hidden at once, so they finish out of
        // sight.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
