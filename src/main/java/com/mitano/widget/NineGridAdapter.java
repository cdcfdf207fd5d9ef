package com.mitano.widget;

import com.md.fhl.views.NineGridImageViewAdapter;

import java.util.List;

/**
 * The adapter of this package's NineGridImageView: the app's NineGridImageViewAdapter under the
 * name the grid uses.
 */
public abstract class NineGridAdapter<T> extends NineGridImageViewAdapter<T> {
    public NineGridAdapter(List<T> mImgDataList) {
        super(mImgDataList);
    }
}
