/*
 * Horizontal pager of images, one screen width each, loaded from URLs with Glide into a single
 * horizontal LinearLayout. onTouchEvent takes over on finger lift: a drag longer than 100 pixels
 * moves mPosition one page left or right within 0..mTotal-1, a shorter one snaps back, and either
 * way position and total go to the scroll listener. setData rebuilds the images and resets the
 * position, and each image forwards clicks with its index to the item-click listener. Page offsets
 * are mPosition times Init.mScreenWidth, so images and scroll targets assume that width.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;
import com.md.fhl.init.Init;

import java.util.List;

public class MyGallery extends HorizontalScrollView {
    public static final String TAG = "MyGallery";
    public Activity mContext;

    public RequestOptions mRequestOptions;

    public LinearLayout mLinearLayout;

    /**
     * Half of Init.mScreenWidth, set in init; slowMove rounds an offset past this up to the next
     * page.
     */
    public int mHalfMenuWidth = 0;
    public int mPosition = 0;
    public int mTotal = 0;

    public MyGallery(Context context) {
        super(context);
        init(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }



    private void init(Context context) {
        try {
            mHalfMenuWidth = Init.mScreenWidth / 2;
            mContext = (Activity) context;

            mLinearLayout = new LinearLayout(context);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mLinearLayout.setLayoutParams(lp);

            //加载的预览图片
            mRequestOptions = new RequestOptions().placeholder(R.drawable.fixed_width).error(R.drawable.fixed_width).fallback(R.drawable.fixed_width);

            // The LinearLayout is the scroll view's single child; setData fills it with images.
            addView(mLinearLayout);
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPosition() {
        return mPosition;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * 缓慢的移动.
     */
    private void slowMove() {
        // Snaps to the nearest page: with width 1080 and scrollX 1700, count is 1 and mod 620
        // exceeds 540, so it scrolls to 2160; at scrollX 1500, mod 420 keeps it at 1080.
        int scrollX = getScrollX();
        int count = scrollX / Init.mScreenWidth;
        int mod = scrollX % Init.mScreenWidth;
        Log.d("MyGallery", "scrollX--->" + scrollX + "  mod-->" + mod + "  count-->" + count);
        if (mod > mHalfMenuWidth) {
            count = count + 1;
            smoothScrollTo(count * Init.mScreenWidth, 0);
        } else {
            smoothScrollTo(count * Init.mScreenWidth, 0);
        }
    }

    public float downX = 0;
    public float upX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // Records the start x and clears upX; the event still reaches super.onTouchEvent
                // so the scroll view tracks the drag.
                downX = event.getX();
                upX = 0;
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                // Moves go to super.onTouchEvent, which scrolls the content with the finger.
                break;
            // 抬起
            case MotionEvent.ACTION_UP:
                // ACTION_UP returns true without calling super, so the view's own fling is skipped
                // and smoothScrollTo decides where it rests.
                upX = event.getX();
                float moveXCount = Math.abs(upX - downX);

                // Only a horizontal drag over 100 pixels changes page; e.g. down at 500 and up at
                // 350 is 150, so it moves to the next page.
                if (moveXCount > 100) {
                    // Finger moved right, so show the previous page, never below 0.
                    if (upX > downX) {
                        mPosition--;
                        if (mPosition < 0) {
                            mPosition = 0;
                        }
                        int tox = mPosition * Init.mScreenWidth;
                        Log.d("MyGallery", "tox******--->" + tox);
                        smoothScrollTo(tox, 0);
                    } else {
                        mPosition++;
                        // Clamps to the last page, or to page 0 while there are none, so mPosition
                        // never goes below 0.
                        if (mPosition > mTotal - 1) {
                            mPosition = Math.max(mTotal - 1, 0);
                        }
                        int tox = mPosition * Init.mScreenWidth;
                        smoothScrollTo(tox, 0);
                        Log.d("MyGallery", "tox--->" + tox);
                    }
                } else {
                    // Short drags return to the current page's offset.
                    smoothScrollTo(mPosition * Init.mScreenWidth, 0);
                    Log.d("MyGallery", "复位---------->" + mPosition);
                }
                // Called on every lift, even when the page did not change.
                if (mOnScrollListener != null)
                    mOnScrollListener.onScrollListener(mPosition, mTotal);
                Log.d("MyGallery", "position--->" + mPosition);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Holds the image index given at creation so the click reports which page was tapped.
     */
    public class OnIvClickListener implements OnClickListener {
        public int index = 0;

        public OnIvClickListener(int idx) {
            index = idx;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index);
            }
        }
    }


    public void setData(List<String> list) {
        // Null or empty lists leave the current images, position and total unchanged.
        if (list == null || list.size() == 0) return;
        mTotal = list.size();
        // A new list starts again on its first page.
        mPosition = 0;
        // Jumps back without animation so the view agrees with mPosition 0.
        scrollTo(0, 0);
        try {
            mLinearLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i);

                ImageView image = new ImageView(mContext);
                // Each image is one screen width wide, matching the page offsets used in
                // onTouchEvent and slowMove.
                image.setLayoutParams(new ViewGroup.LayoutParams(Init.mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Shows the placeholder drawable until Glide replaces it with the loaded image.
                image.setImageResource(R.drawable.fixed_width);

                mLinearLayout.addView(image);

                Glide.with(mContext).load(url).apply(mRequestOptions).into(image);

                image.setOnClickListener(new OnIvClickListener(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notified with the zero-based page and the page count after each finger lift.
     */
    public OnScrollListener mOnScrollListener;


    public interface OnScrollListener {
        public abstract void onScrollListener(int position, int total);
    }

    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public abstract void onItemClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }


}
