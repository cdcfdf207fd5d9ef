/*
 * Pages through a list of image URL strings the same way ImagePagerAdapter does, but with no click
 * callback. When looping is enabled, it covers Integer.MAX_VALUE positions and maps each back by
 * modulo.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;

import java.util.List;

public class ImagePagerAdapter2 extends BaseAdapterEx<String> {
    public Context context;
    public boolean isInfiniteLoop;

    public static class BannerViewHolder2 {
        public ImageView imageView;
    }

    public ImagePagerAdapter2(Context context, List<String> list) {
        super(context, list);
        this.context = context;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // With looping on and two URLs, the count is Integer.MAX_VALUE and page 5 resolves to
        // index 5 % 2 = 1. Without looping, the count is the list size.
        return isInfiniteLoop && mList.size() > 0 ? Integer.MAX_VALUE : mList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        return mList != null && mList.size() > 0 && isInfiniteLoop ? position % mList.size() : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        BannerViewHolder2 viewHolder;
        View itemView;
        // Views without a holder tag are inflated anew; otherwise the tagged holder is reused.
        if (view == null || view.getTag() == null) {
            viewHolder = new BannerViewHolder2();
            itemView = mInflater.inflate(R.layout.layout_pager_item, container, false);
            viewHolder.imageView = itemView.findViewById(R.id.image);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (BannerViewHolder2) view.getTag();
            itemView = view;
        }
        String data = mList.get(getPosition(position));
        // Each string goes straight to Glide as the load model, with the base placeholder, error
        // and fallback options.
        Glide.with(context).load(data).apply(mRequestOptions).into(viewHolder.imageView);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return itemView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained.
     */
    public ImagePagerAdapter2 setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
