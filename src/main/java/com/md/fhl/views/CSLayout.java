/*
 * loadView replaces all children with one padded single-line TextView per string and hooks each
 * one to notify a snapshot of the listeners. onMeasure and onLayout walk the children with the
 * same wrapping rule. A child stays on the current line unless it would cross the right edge. In
 * that case it starts a new line, spacing below the tallest child of the line before.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out words (search history) as tags that wrap onto new lines. A tapped tag is handed to the
 * ItemListeners with its index.
 */
public class CSLayout extends ViewGroup {

    public interface ItemListener {
        void registerListener(int index, TextView view);
    }

    public final List<ItemListener> listeners = new ArrayList<>();
    /**
     * Serves as the gap between tags, both across and down, and as each tag's side padding; it is
     * 8dp from the constructor and is read again at each loadView and layout pass.
     */
    public int spacing;

    public CSLayout(Context context) {
        this(context, null);
    }

    public CSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void addItemListener(ItemListener listener) {
        listeners.add(listener);
    }

    public void loadView(String[] datas) {
        removeAllViews();
        // A null array leaves the layout empty, as an empty array does.
        if (datas == null) {
            return;
        }
        int pad = spacing;
        for (int i = 0; i < datas.length; i++) {
            final TextView tv = new TextView(getContext());
            tv.setText(datas[i]);
            tv.setSingleLine();
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setBackgroundColor(0xFFF2F2F2);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Iterates a copy so a listener may add or remove listeners while it is being
                    // called.
                    for (ItemListener l : new ArrayList<>(listeners)) {
                        l.registerListener(index, tv);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 keeps a tag wider than the whole line on its own line instead of opening an
            // empty one, and an UNSPECIFIED width never wraps. Example: maxWidth 300, spacing 8,
            // widths 100, 120, 90. x goes to 108, then 236, and 236 + 90 = 326 > 300 wraps the
            // third tag, so widest is 228.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x includes the gap after each tag, so the gap is taken off when the widest line is
            // recorded.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
