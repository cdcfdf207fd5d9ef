package com.md.fhl.views;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Supplies the data list and child views. getCount decides how many children the grid holds.
 */
public abstract class NineGridImageViewAdapter<T> {

    public List<T> mImgDataList;

    public NineGridImageViewAdapter(List<T> mImgDataList) {
        super();
        this.mImgDataList = mImgDataList;
    }

    /**
     * User can fill the ImageView resource by using any frameworks<br>
     * such as `Picasso`,`Imageloader`,`Glide`,`Fresco`..
     */
    public abstract void onDisplayImage(Context context, View childrenView, T t, int position);

    /**
     * Create a new ImageView each time
     */
    public abstract View generateImageView(Context context, int finalItemPosition);

    /**
     * Get the item at the given index, or null when there is no data list.
     */
    public T getItem(int index) {
        return mImgDataList == null ? null :mImgDataList.get(index);
    }

    public int getCount() {
        return mImgDataList == null ? 0 : mImgDataList.size();
    }

    /**
     * Unlike getItem, this indexes the list directly, so a null list or out-of-range position
     * throws.
     */
    public void onDisplayImage(Context context, View childrenView, int position) {
        onDisplayImage(context, childrenView, mImgDataList.get(position), position);
    }
    public void setDataList(List<T> dataList) {
        this.mImgDataList = dataList;
    }

    public void setLayoutParam(Context context, View view, int position) {
        setLayoutParam(context, view, mImgDataList.get(position), position);
    }

    /**
     * No-op hook. Override it to adjust a child. setAdapter calls it once per child after the
     * child count matches the data.
     */
    public void setLayoutParam(Context context, View view, T item, int position) {
    }

}
