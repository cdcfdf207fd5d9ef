/*
 * Supplies banner image pages, with optional looping. With looping on and a non-empty list, the
 * count becomes Integer.MAX_VALUE and each position maps back to a banner by modulo. Each page
 * loads its Banner urlImg through Glide and reports a tap to the OnBannerClickListener set by
 * setListener. touchTime is one field for the whole adapter, so the click throttle spans all
 * pages.
 */
package com.md.fhl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.Banner;

import java.util.List;

public class ImagePagerAdapter extends BaseAdapterEx<Banner> {
    public Context context;
    public boolean isInfiniteLoop;

    public OnBannerClickListener mOnBannerClickListener = null;

    public static class BannerViewHolder {
        public ImageView imageView;
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position, Banner data);
    }

    public ImagePagerAdapter(Context context, List<Banner> list) {
        super(context, list);
        this.context = context;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // For example, three banners give Integer.MAX_VALUE pages with looping and three pages
        // without it.
        return isInfiniteLoop && mList.size() > 0 ? Integer.MAX_VALUE : mList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Position 7 over three banners resolves to index 1. Without looping, the position is used
        // as is.
        return mList != null && mList.size() > 0 && isInfiniteLoop ? position % mList.size() : position;
    }

    public long touchTime = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View view, ViewGroup container) {
        BannerViewHolder viewHolder;
        final View itemView;
        // A view without a holder tag is treated as fresh and inflated.
        if (view == null || view.getTag() == null) {
            viewHolder = new BannerViewHolder();
            itemView = mInflater.inflate(R.layout.layout_pager_item, container, false);
            viewHolder.imageView = itemView.findViewById(R.id.image);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (BannerViewHolder) view.getTag();
            itemView = view;
        }
        final Banner data = mList.get(getPosition(position));
        Glide.with(context)
                .load(data.urlImg)
                .apply(mRequestOptions)
                .into(viewHolder.imageView);
        // A new touch listener is made on each bind, so its down point and the captured position
        // and banner belong to this page.
        viewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The click fires on ACTION_UP of a tap, and presses within 1000 ms of the last
                    // accepted one are dropped. The listener gets the raw pager position, which
                    // can be large in loop mode, together with the resolved Banner.
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // Movement beyond the touch slop in either axis counts as a swipe, not a tap.
                    if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
                            && System.currentTimeMillis() - touchTime > 1000) {
                        touchTime = System.currentTimeMillis();
                        if (mOnBannerClickListener != null) {
                            mOnBannerClickListener.onBannerClick(position, data);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    // Returning true takes the gesture, so this listener receives the later move
                    // and up events.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                // The parent can still intercept a drag, so swiping still works.
                return false;
            }
        });

        return itemView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public void setListener(OnBannerClickListener listener) {
        mOnBannerClickListener = listener;
    }

}
