/*
 * The constructor swaps this frame into the content view's place, then stacks the content under a
 * white cover that holds a spinner and a text, and starts in the loading state. Each public show
 * method sets the spinner, the text and the error flag through one private show, and hide removes
 * the cover.
 */
package com.md.fhl.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Takes the place of a content view in its parent and lays a cover over it with four states:
 * loading (a spinner), empty (a message), error (a message; a tap calls the error listener) and
 * content (hide(): the cover goes and the content shows).
 */
public class LoadingLayout extends FrameLayout {
    public final View mContentView;
    public final LinearLayout mBackground;
    public final ProgressBar mProgressBar;
    public final TextView mTextView;
    public OnClickListener mErrorClickListener;
    public boolean isError;

    public LoadingLayout(Context context, View contentView) {
        super(context);
        mContentView = contentView;
        // Reuses the content view's index and layout params so this frame fills the same slot;
        // when the content has no parent, the caller must add this frame itself.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(this, index, lp);
        }
        // Added before the cover, so the cover is drawn above it.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBackground = new LinearLayout(context);
        mBackground.setOrientation(LinearLayout.VERTICAL);
        mBackground.setGravity(Gravity.CENTER);
        mBackground.setBackgroundColor(Color.WHITE);
        // Clickable so touches on the cover stop there and do not reach the content beneath.
        mBackground.setClickable(true);
        mProgressBar = new ProgressBar(context);
        mBackground.addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mBackground.addView(mTextView);
        addView(mBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are forwarded only in the error state.
                if (isError && mErrorClickListener != null) {
                    mErrorClickListener.onClick(v);
                }
            }
        });
        showLoading();
    }

    public View getBackGround() {
        return mBackground;
    }

    public void setErrorClickListener(OnClickListener listener) {
        mErrorClickListener = listener;
    }

    public void showLoading() {
        show(true, "加载中...", false);
    }

    public void showEmpty(String text) {
        show(false, text, false);
    }

    public void showError(String text) {
        show(false, text, true);
    }

    /** Shows the content. */
    public void hide() {
        isError = false;
        mBackground.setVisibility(GONE);
        mContentView.setVisibility(VISIBLE);
    }

    private void show(boolean loading, String text, boolean error) {
        isError = error;
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mTextView.setText(text);
        mBackground.setVisibility(VISIBLE);
        // The content stays visible behind the opaque cover while loading, but turns invisible for
        // the empty and error states.
        mContentView.setVisibility(loading ? VISIBLE : INVISIBLE);
    }
}
