/*
 * Auto-scrolling image carousel built on ViewFlow with a CircleFlowIndicator. setData takes Banner
 * items and uses ImagePagerAdapter with the click listener. setStringList takes plain URLs and
 * uses ImagePagerAdapter2, which gets no click listener. Both turn on infinite looping, use the
 * item count as side buffer, advance every 4500 ms and start the timer. maxSize records the item
 * count so getSelectedItemPosition can map the looping position back to a real index.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.md.fhl.R;
import com.md.fhl.adapter.ImagePagerAdapter;
import com.md.fhl.adapter.ImagePagerAdapter2;
import com.md.fhl.bean.Banner;

import java.util.List;

public class BannerView extends FrameLayout {
    public Activity mContext;

    public BannerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewFlow mViewFlow;
    public ImagePagerAdapter mAdapter = null;
    public CircleFlowIndicator mFlowIndicator;

    private void init(Context context) {
        try {
            // If the cast fails, the exception is caught before inflation, so mViewFlow stays null
            // and later calls throw.
            mContext = (Activity) context;
            LayoutInflater.from(context).inflate(R.layout.image_pager, this, true);
            mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
            mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from setData with a non-empty list.
     */
    private void initBanner(List<Banner> list) {
        maxSize = list.size();
        mAdapter = new ImagePagerAdapter(mContext, list);
        mAdapter.setInfiniteLoop(true);
        mViewFlow.setAdapter(mAdapter);
        mViewFlow.setmSideBuffer(list.size());
        // Attaches whatever listener has been set so far; setListener can replace it later.
        mAdapter.setListener(mOnBannerClickListener);
        mViewFlow.setFlowIndicator(mFlowIndicator);
        mViewFlow.setTimeSpan(4500L);
        // Starts at position 0, whereas setStringList starts at count × 1000.
        mViewFlow.setSelection(0);
        mViewFlow.startAutoFlowTimer();
    }

    public int maxSize = 0;

    public int getSelectedItemPosition() {
        // With no data the result is 0, which also avoids a modulo by zero.
        if (maxSize == 0) {
            return 0;
        }
        // Maps the looping position to an item index, e.g. position 3001 with 3 items gives 1.
        return (mViewFlow.getSelectedItemPosition()) % maxSize;
    }


    public void setData(List<Banner> list) {
        // A null or empty list leaves the current banner as it is.
        if (list != null && !list.isEmpty()) {
            maxSize = list.size();
            initBanner(list);
        }

    }

    public ImagePagerAdapter.OnBannerClickListener mOnBannerClickListener = null;

    /**
     * Stored for later setData calls and pushed to the current Banner adapter if one exists; the
     * URL adapter never receives it.
     */
    public void setListener(ImagePagerAdapter.OnBannerClickListener listener) {
        this.mOnBannerClickListener = listener;
        if (this.mAdapter != null) {
            mAdapter.setListener(mOnBannerClickListener);
        }
    }

    public void setStringList(List<String> url_maps) {
        if (url_maps == null || url_maps.isEmpty()) {
            return;
        }
        maxSize = url_maps.size();
        ImagePagerAdapter2 adapter = new ImagePagerAdapter2(mContext, url_maps);
        adapter.setInfiniteLoop(true);
        mViewFlow.setAdapter(adapter);
        mViewFlow.setmSideBuffer(url_maps.size());
        mViewFlow.setFlowIndicator(mFlowIndicator);
        mViewFlow.setTimeSpan(4500L);
        // For 3 URLs this starts at 3000, which getSelectedItemPosition reports as index 0.
        mViewFlow.setSelection(url_maps.size() * 1000);
        mViewFlow.startAutoFlowTimer();
    }

    /**
     * The timer restarts only when setData or setStringList is called again.
     */
    public void stopAutoFlowTimer() {
        mViewFlow.stopAutoFlowTimer();
    }
}
