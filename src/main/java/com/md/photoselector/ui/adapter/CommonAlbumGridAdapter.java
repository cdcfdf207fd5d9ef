/*
 * Renders album folders as list rows, each with a cover thumbnail and a label made of the folder
 * name and, when positive, its photo count. The owner passes a list through setList and the
 * adapter reads that list on every call, so the owner changes the list and then calls
 * notifyDataSetChanged.
 */
package com.md.photoselector.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;

import java.util.List;

import unnamed.PhotoFolder;
import unnamed.HttpLoader;

public class CommonAlbumGridAdapter extends BaseAdapter {

    public LayoutInflater mInflater;
    public Context mContext;
    public List<PhotoFolder> mList;
    /**
     * Not assigned in this class; null unless a caller sets it, and passed to the image loader as
     * the placeholder.
     */
    public Bitmap mDefaultBitmap;

    public CommonAlbumGridAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // A missing list counts as zero rows, so the adapter can be attached before setList is
        // called.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null || mList.isEmpty()) {
            return null;
        }
        // Positions at or past the end return null instead of throwing.
        if (position >= mList.size())
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a fresh row is inflated; its views are looked up once and kept in the tag for
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pp_sw_grid_item_photodir, parent, false);
            AlbumViewHolder viewHolder = new AlbumViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.sw_multiimage_dir_thumbnail);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.sw_multiimaeg_dir_name);
            convertView.setTag(viewHolder);
        }
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) convertView.getTag();
        PhotoFolder photoFolder = mList.get(position);
        if (null != photoFolder) {
            // The label comes from appendInfo, so the count appears only when it is above zero.
            String name = appendInfo(photoFolder.getName(), photoFolder.getPhotoCount());
            albumViewHolder.nameText.setText(name);
            HttpLoader.getInstance().displayImage(photoFolder.getCoverPath(), albumViewHolder.thumbnail, mDefaultBitmap, 400, 400, 0, true);
        }
        return convertView;
    }

    public void setList(List<PhotoFolder> list) {
        this.mList = list;
    }

    /**
     * Example: "Camera" with 12 gives "Camera (12)"; a count of 0 or below gives just "Camera".
     */
    private String appendInfo(String prefix, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        if (count > 0) {
            sb.append(" ");
            sb.append("(");
            sb.append(count);
            sb.append(")");
        }
        return sb.toString();
    }

    public class AlbumViewHolder {
        public ImageView thumbnail;
        public TextView nameText;
    }

}
