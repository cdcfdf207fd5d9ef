/*
 * Shows picked image paths in a grid, with the view's own path list handed to the adapter. One of
 * the init methods must run first. It builds the adapter, sets the column count, and wires the
 * adapter's add action to open the picker with the current paths and the stored request code. The
 * host activity forwards results to onAcitivtyResult, which passes the returned paths to the
 * adapter and starts compressing them. Unless isFixHeight is set, the grid measures itself tall
 * enough to show every row.
 */
package com.md.photoselector.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.md.photoselector.ui.adapter.QZSelectedPreViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CachedFile;
import unnamed.CompressListener;
import unnamed.ImageCompressor;
import unnamed.ImagePickerLauncher;

/**
 *图片多选预览的View
 */
public class ImagePreGirdView extends GridView{

    /**
     * When false, onMeasure ignores the parent's height limit and sizes the grid to fit all its
     * rows.
     */
    public boolean isFixHeight = false;//是否固定高度
    public boolean isCanEdit = true;//是否可以编辑
    /**
     * Read only inside init, so changing it afterwards affects neither the adapter nor the column
     * count until init runs again.
     */
    public int numColum = 5;//列数
    public int mReuestCode;//请求码
    /**
     * Given to the adapter in init and sent to the picker as the current selection; getImagePaths
     * returns this same list object.
     */
    public List<String> mImagePaths = new ArrayList<>();//图片
    public QZSelectedPreViewAdapter mQzSelectedPreViewAdapter;

    public ImagePreGirdView(Context context) {
        super(context);
    }

    public ImagePreGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing before init, because the list is cleared only when the adapter exists.
     */
    public void clear(){
        if (mQzSelectedPreViewAdapter != null) {
            mImagePaths.clear();
            mQzSelectedPreViewAdapter.clear();
        }
    }

    public List<String> getImagePaths(){
        return mImagePaths;
    }

    public void init(final int resuestCode) {
        mReuestCode = resuestCode;
        // This one-argument form always passes true where the other overload passes canEdit.
        mQzSelectedPreViewAdapter = new QZSelectedPreViewAdapter(getContext(), numColum, true);
        mQzSelectedPreViewAdapter.setList(mImagePaths);
        mQzSelectedPreViewAdapter.setAddOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casts require the view's context to be an Activity and mImagePaths to be an
                // ArrayList, which the field initializer supplies.
                ImagePickerLauncher.startSelect((Activity) getContext(), 2,
                        (ArrayList<String>) mImagePaths, mReuestCode);
            }
        });
        setNumColumns(numColum);
        setAdapter(mQzSelectedPreViewAdapter);
    }
    
    /**
     * Entries already in mImagePaths are kept and photos are appended, so calling init twice with
     * the same photos lists them twice.
     */
    public void init(final int resuestCode, ArrayList<String> photos, boolean canEdit) {
        mReuestCode = resuestCode;
        mQzSelectedPreViewAdapter = new QZSelectedPreViewAdapter(getContext(), numColum, canEdit);

        if (photos != null) {
            mImagePaths.addAll(photos);
        }

        mQzSelectedPreViewAdapter.setList(mImagePaths);

        mQzSelectedPreViewAdapter.setAddOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePickerLauncher.startSelect((Activity) getContext(), 2,
                        (ArrayList<String>) mImagePaths,
                        mReuestCode);
            }
        });
        setNumColumns(numColum);
        setAdapter(mQzSelectedPreViewAdapter);
    }

    /**
     * Must follow init, because the adapter is used without a null check; null data or a different
     * request code is ignored.
     */
    public void onAcitivtyResult(int requestCode, Intent data) {
        //接收选择的图片
        if (data != null && requestCode == mReuestCode) {
            // Paths come from the "media_path_key" extra; the compression callbacks only log on
            // list success, so the compressed files are not used here.
            ArrayList<String> lists = data.getStringArrayListExtra("media_path_key");
            mQzSelectedPreViewAdapter.addList(lists);

            //压缩图片
            ImageCompressor.with(getContext())
                    .load(lists)
                    .setCompressListener(new CompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(CachedFile file) {

                        }

                        @Override
                        public void onSuccess(List<CachedFile> fileList) {
                            Log.d("Img", " onAcitivtyResult luban onSuccess ");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if(!isFixHeight){
                // Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's size
                // bits, so with AT_MOST the grid measures the full height of its rows.
                int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, expandSpec);
                // Writing the measured height into the layout params keeps the grid at full size
                // inside a scrolling parent.
                getLayoutParams().height = getMeasuredHeight();
            }else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            // Any exception while measuring, such as null layout params, is printed and the
            // measure pass continues.
            e.printStackTrace();
        }
    }

    public void setFixHeight(boolean fixHeight) {
        isFixHeight = fixHeight;
    }

}
