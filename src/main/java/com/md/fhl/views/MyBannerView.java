/*
 * Wraps a MyGallery with a counter text formatted as current/total. init wires the gallery's
 * scroll callback to the counter so swipes update it, and setData resets the text to the first
 * page.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.md.fhl.R;

import java.util.List;

public class MyBannerView extends FrameLayout {

    public Activity mContext;

    public MyGallery my_gallery;

    public TextView my_banner_view_tv;

    public MyBannerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MyBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = (Activity) context;

        LayoutInflater.from(context).inflate(R.layout.my_banner_view, this, true);

        my_gallery = findViewById(R.id.my_gallery);

        my_banner_view_tv = findViewById(R.id.my_banner_view_tv);

        my_gallery.setOnScrollListener((position, total) -> {
            // Converts the zero-based position to one-based, e.g. position 0 of 4 shows 1/4.
            my_banner_view_tv.setText((position + 1) + "/" + total);
        });
    }

    public void setData(List<String> list) {
        my_gallery.setData(list);
        // Shows the first page as 1/size, matching MyGallery.setData resetting its position to 0
        // for a non-empty list; a null list throws NullPointerException at size().
        my_banner_view_tv.setText(1 + "/" + list.size());
    }

    public void setOnItemClickListener(MyGallery.OnItemClickListener onItemClickListener) {
        my_gallery.setOnItemClickListener(onItemClickListener);
    }
}
