/*
 * Feeds a sticky-header grid with GroupChild cells, each showing an image loaded through Glide and
 * a name, placed under a header that shows the item's groupName. The grid asks getHeaderId for
 * each position, and items with the same groupId share a header id; getHeaderView then builds the
 * header from the item at that position. Header views and cell views are each reused through a
 * holder stored in the view's tag.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.GroupChild;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class SwctMenuAdapter extends BaseAdapterEx<GroupChild> implements StickyGridHeadersSimpleAdapter {

    public SwctMenuAdapter(Context context, List<GroupChild> list) {
        super(context, list);
    }

    public class HeaderHolder {
        public TextView label;
    }

    public class ItemHolder {
        public ImageView icon;
        public TextView title;
    }

    @Override
    public long getHeaderId(int position) {
        // A null or empty list gives header id 0 instead of indexing into nothing.
        if (mList == null || mList.isEmpty()) return 0;
        return mList.get(position).groupId;
    }

    @Override
    public View getHeaderView(int position, View converView, ViewGroup parent) {
        HeaderHolder holder;
        if (converView == null) {
            converView = mInflater.inflate(R.layout.list_group_head_item, parent, false);
            holder = new HeaderHolder();
            holder.label = (TextView) converView.findViewById(R.id.head_name_tv);
            converView.setTag(holder);
        } else {
            holder = (HeaderHolder) converView.getTag();
        }

        // Unlike getView, no range check happens here, so position must index an existing item.
        final GroupChild item = mList.get(position);
        holder.label.setText(item.groupName);
        return converView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = mInflater.inflate(R.layout.swct_menu_item, null, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.image_iv);
                holder.title = (TextView) convertView.findViewById(R.id.title_tv);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // A null list or an out-of-range position skips binding, so a reused cell keeps
            // whatever it showed before.
            if (mList != null && position >= 0 && position < mList.size()) {
                final GroupChild item = mList.get(position);
                Glide.with(mContext).load(item.img).apply(mRequestOptions).into(holder.icon);
                holder.title.setText(mList.get(position).name);
            }
        } catch (Exception e) {
            // Any exception while inflating or binding is logged and the view is still returned;
            // if inflation failed, that view is null.
            Log.e("ChannelAlbumAdapter", "getView", e);
        }

        return convertView;
    }
}
