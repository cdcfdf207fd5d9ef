/*
 * Shows a list of image URLs as a nine-grid of inflated cells, loading each URL with Glide into
 * the cell's NiceImageView. When mMaxCount is positive, MyAdapter caps the number of cells at that
 * count and labels the last visible cell with the total number of images. Tapping a cell opens
 * BigImgActivity with the full list and the tapped index. updateUI must be called with the data
 * each time, since it rebuilds the adapter and click listener on every call.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;
import com.md.fhl.activity.fhl.BigImgActivity;
import com.shehuan.niv.NiceImageView;

import java.util.List;

import unnamed.DensityUtils;

public class FhlNineLayout extends NineGridImageView {

    public int mGap;
    public RequestOptions mRequestOptions;
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Cap on visible cells. A value of 0 or less means no cap. MyAdapter.getCount and
     * onDisplayImage both read it when the grid is laid out.
     */
    public int mMaxCount;

    public FhlNineLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // One drawable serves as placeholder, error and fallback, so loading, failed and null-URL
        // cells all show the default icon.
        mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .fallback(R.drawable.default_icon);
    }

    /**
     * 多大时，显示张数
     */
    public void setMaxShowCount(int count){
        this.mMaxCount = count;
    }

    /**
     * 设置单图宽高
     */
    public void setSingleSize(int width, int height){
        setSingleImgWidth(width);
        setSingleImgHeight(height);
    }

    public void updateUI(final List<String> imageBeans) {
        // A null or empty list hides the whole view and leaves the old adapter untouched.
        if (imageBeans == null || imageBeans.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Exactly two images use show style 1; any other count uses style 0.
        if (imageBeans.size() == 2){
            setShowStyle(1);
        }else {
            setShowStyle(0);
        }
        // The 9dp gap is converted to pixels for the current screen density on every call.
        mGap = DensityUtils.dpToPx(getContext(), 9.0F);
        setGap(mGap);
        NineGridImageViewAdapter<String> mAdapter = new MyAdapter(imageBeans);
        setAdapter(mAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The full uncapped list is passed, so index i maps straight into imageBeans. A
                // capped grid only produces i below the cap.
                BigImgActivity.start3(getContext(), imageBeans, i);
            }
        });
    }


    public class MyAdapter extends NineGridImageViewAdapter<String> {
        public MyAdapter(List<String> imageBeans) {
            super(imageBeans);
        }

        @Override
        public View generateImageView(Context context, int position) {
            // The cell is inflated without attaching it (false), and the base view attaches it.
            // Its GridHolder is kept as the tag so onDisplayImage can find the child views.
            View view = mInflater.inflate(R.layout.item_gxjd_grid_iv, FhlNineLayout.this, false);
            view.setTag(new GridHolder(view));
            return view;
        }

        @Override
        public int getCount() {
            // With mMaxCount 3 and 5 images this gives 3 cells; with mMaxCount 0 it gives all 5.
            return mMaxCount > 0 ? Math.min(mMaxCount, super.getCount()) : super.getCount();
        }

        @Override
        public void onDisplayImage(Context context, View itemImageView, String s, int i) {
            GridHolder holder = (GridHolder) itemImageView.getTag();
            Glide.with(mContext).load(s).apply(mRequestOptions).into(holder.item_syq_iv);
            // The count label shows only on the last capped cell when images were cut off. With
            // mMaxCount 3 and 5 images, cell i=2 shows "共5张" and every other cell hides the label.
            if (mMaxCount > 0 && mImgDataList.size() > mMaxCount && i == mMaxCount - 1) {
                holder.item_syq_num_tv.setVisibility(View.VISIBLE);
                holder.item_syq_num_tv.setText("共" + mImgDataList.size() + "张");
            } else {
                holder.item_syq_num_tv.setVisibility(View.GONE);
            }
        }

        @Override
        public void setLayoutParam(Context context, View itemImageView, int i) {
        }

    }

    /**
     * Holds the two child views looked up once per inflated cell.
     */
    public class GridHolder {
        public NiceImageView item_syq_iv;
        public TextView item_syq_num_tv;

        public GridHolder(View view) {
            item_syq_iv = (NiceImageView) view.findViewById(R.id.item_syq_iv);
            item_syq_num_tv = (TextView) view.findViewById(R.id.item_syq_num_tv);
        }
    }


    public FhlNineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
