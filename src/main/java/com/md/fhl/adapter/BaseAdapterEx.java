/*
 * Holds the list, context, inflater and Glide request options that the adapters build on. It
 * answers count, item and id from the list, so subclasses only write getView. Both constructors
 * set placeholder, error and fallback images. The second constructor uses a caller-given resource,
 * decodes it into mImageDefault for releaseData to recycle, and leaves mHeaderOptions null.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.md.fhl.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class BaseAdapterEx<T> extends BaseAdapter {
    public static String TAG = "BaseAdapterEx";

    public Context mContext;
    public List<T> mList = null;
    public LayoutInflater mInflater;
    public static final Bitmap.Config DEFALUT_CONFIG888 = Bitmap.Config.ARGB_8888;
    public Bitmap mImageDefault = null;
    public RequestOptions mRequestOptions;
    public RequestOptions mHeaderOptions;

    public AdapterView.OnItemClickListener mOnItemClickListener;

    public BaseAdapterEx(Context context, List<T> list) {
        mList = list;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One drawable serves as the placeholder while loading, on error and for a null model.
        // mHeaderOptions does the same with a circular background.
        mRequestOptions = new RequestOptions().placeholder(R.drawable.pic_bg_mail).error(R.drawable.pic_bg_mail).fallback(R.drawable.pic_bg_mail);
        mHeaderOptions = new RequestOptions().placeholder(R.drawable.circle_bg_mail).error(R.drawable.circle_bg_mail).fallback(R.drawable.circle_bg_mail);
    }

    public BaseAdapterEx(Context context, List<T> list, int defaultImg) {
        mList = list;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageDefault = decodeResource(mContext, defaultImg);
        mRequestOptions = new RequestOptions().placeholder(defaultImg).error(defaultImg).fallback(defaultImg);
    }

    public static Bitmap decodeResource(Context context, int id) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes at full size in ARGB_8888. The stream is closed in finally, even when decoding
        // throws.
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inJustDecodeBounds = false;
        final Resources res = context.getResources();
        InputStream is = res.openRawResource(id);
        try {
            return BitmapFactory.decodeStream(is, null, opts);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null past the end rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mList != null && mList.size() > position) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void releaseData() {
        // Calling it again does nothing, since the field is nulled after recycling.
        if (mImageDefault != null) {
            mImageDefault.recycle();
            mImageDefault = null;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
