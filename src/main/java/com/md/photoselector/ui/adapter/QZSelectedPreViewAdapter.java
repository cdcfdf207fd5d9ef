/*
 * Shows a grid of chosen image paths, either http(s) URLs or local files. When canEdit is set,
 * each cell has a delete button and a trailing "add" tile appears while fewer than 9 paths are
 * held. Cell size comes from the screen width divided by styleType. Delete removes the path by
 * position and refreshes the grid, while the add tile forwards taps to mAddOnClickListener.
 */
package com.md.photoselector.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ScreenUtils;

public class QZSelectedPreViewAdapter extends BaseAdapter {
    public LayoutInflater mInflater; // 视图容器

    public int mResize; // 展示图片的尺寸
    public List<String> mPathList; // 已选的图片数据源
    public Context mContext;

    public View.OnClickListener mAddOnClickListener;
    /**
     * Controls both the delete buttons and whether getCount adds the add tile.
     */
    public boolean canEdit = false;
    /**
     * E.g. 1080 px width, 7 dp = 21 px at density 3, styleType 3: (1080 - 21) / 3 = 353.
     */
    public int mItemWidth;
    public int mItemGap;
    /**
     * Shows default_bg while loading, on failure, or for a null model; applied only to http paths.
     */
    public RequestOptions mRequestOptions;

    /**
     * Appends in order and refreshes once at the end; a null list changes nothing.
     */
    public void addList(List<String> uploadKey) {
        if (uploadKey != null) {
            for (int i = 0; i < uploadKey.size(); i++) {
                mPathList.add(uploadKey.get(i));
            }
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mPathList.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so later add, remove and clear edit it directly; null
     * keeps the current list.
     */
    public void setList(List<String> pathList) {
        if (pathList != null) {
            mPathList = pathList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // E.g. 8 paths while editable gives 9 cells, but 9 paths gives 9 cells with no add tile.
        if (mPathList.size() < 9 && canEdit) {
            return mPathList.size() + 1;
        } else {
            return mPathList.size();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    public QZSelectedPreViewAdapter(Context mContext, int styleType, boolean canEdit) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mResize = ScreenUtils.getScreenWidth(mContext) / styleType;
        mPathList = new ArrayList<>();
        this.canEdit = canEdit;
        mItemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 7.0F)) / styleType;
        mItemGap = ScreenUtils.dp2px(mContext, 5.0F);

        mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .fallback(R.drawable.default_bg);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Ignores the recycled view and inflates a new cell every call, so nothing from an earlier
        // bind carries over.
        PreviewViewHolder holder = new PreviewViewHolder();
        view = mInflater.inflate(R.layout.pub_pictxt_publish_pre_item, viewGroup, false);
        holder.image = (ImageView) view.findViewById(R.id.qz_pre_img);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, mItemGap, mItemGap, layoutParams.bottomMargin);
        // A square image smaller than the column by one gap, with gap-sized top and right margins,
        // e.g. 353 - 15 = 338 px at density 3.
        layoutParams.height = mItemWidth - mItemGap;
        layoutParams.width = layoutParams.height;
        holder.image.setLayoutParams(layoutParams);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setTag(holder);
        // Captures this cell's position, so a tap deletes the path at that index when it is
        // pressed.
        view.findViewById(R.id.delete_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeMediaItem(position);
            }
        });
        // Indexes below the list size are path cells; the one extra index is the add tile.
        if (position < mPathList.size()) {
            String path = mPathList.get(position);
            holder.image.setImageBitmap(null);
            // The "http" prefix also covers https. Other paths are loaded as local files without
            // the placeholder options.
            if (path.startsWith("http")) {
                Glide.with(mContext).load(path).apply(mRequestOptions).into(holder.image);
            } else {
                File file = new File(path);
                Glide.with(mContext).load(file).into(holder.image);
            }
            if (canEdit) {
                view.findViewById(R.id.delete_image_view).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.delete_image_view).setVisibility(View.GONE);
            }
            holder.image.setOnClickListener(null);
        } else {
            view.findViewById(R.id.delete_image_view).setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.pub_imageselect_add_btn);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddOnClickListener != null) {
                        mAddOnClickListener.onClick(v);
                    }
                }
            });
        }

        return view;
    }

    public void setAddOnClickListener(View.OnClickListener addOnClickListener) {
        mAddOnClickListener = addOnClickListener;
    }

    public void removeMediaItem(int position) {
        if (mPathList != null) {
            // List.remove(int) removes by index and throws IndexOutOfBoundsException when the
            // position is out of range.
            mPathList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setNumColumns(int count) {
    }

    /**
     * Created fresh in every getView and set as the view's tag.
     */
    public class PreviewViewHolder {
        public ImageView image;
    }
}
