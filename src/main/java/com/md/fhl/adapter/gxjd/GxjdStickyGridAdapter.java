/*
 * Grid of GxjdItem icons and names split into sections under sticky headers. getHeaderId returns
 * each item's groupId, and getHeaderView resolves that id to a title by scanning mGroupList. Item
 * and header views are both recycled through holders stored as tags. Errors while binding an item
 * are logged and the view is still returned.
 */
package com.md.fhl.adapter.gxjd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.GroupInfo;
import com.md.fhl.bean.gxjd.GxjdItem;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

import unnamed.LogUtil;

/**
 * 多个头部的 GridView适配器
 */
public class GxjdStickyGridAdapter extends BaseAdapterEx<GxjdItem> implements StickyGridHeadersSimpleAdapter {

    /**
     * May be null; the scan in getHeaderView then finds nothing and sets no title.
     */
    public List<GroupInfo> mGroupList;

    public GxjdStickyGridAdapter(Context context, List<GroupInfo> groupList, List<GxjdItem> list) {
        super(context, list);
        this.mGroupList = groupList;
    }

    @Override
    public long getHeaderId(int position) {
        // Empty or null data gives header id 0 instead of failing on get.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.get(position).groupId;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GxjdStickyHeaderHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gxjd_item_header, parent, false);
            holder = new GxjdStickyHeaderHolder();
            holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
            convertView.setTag(holder);
        } else {
            holder = (GxjdStickyHeaderHolder) convertView.getTag();
        }
        // 设置header的值
        GxjdItem item = mList.get(position);
        GroupInfo groupInfo = null;
        // The loop checks mGroupList for null on each pass and never breaks, so when several
        // entries share an id the last one wins. With no match, the header text is left as the
        // recycled view had it.
        for (int i = 0; mGroupList != null && i < mGroupList.size(); i++) {
            if (item.groupId == mGroupList.get(i).id) {
                groupInfo = mGroupList.get(i);
            }
        }
        if (groupInfo != null) {
            holder.headerText.setText(groupInfo.name);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            GxjdStickyItemHolder holder;
            if (convertView == null) {
                holder = new GxjdStickyItemHolder();
                // Inflated without a parent, so the layout root's layout_ attributes are not
                // turned into LayoutParams here.
                convertView = mInflater.inflate(R.layout.gxjd_list_item, null, false);
                holder.iconImage = (ImageView) convertView.findViewById(R.id.iconImage);
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                convertView.setTag(holder);
            } else {
                holder = (GxjdStickyItemHolder) convertView.getTag();
            }

            // 填充数据
            if (mList != null && position >= 0 && position < mList.size()) {
                // imgResId is used as a drawable resource id, and name is set as plain text.
                holder.iconImage.setImageResource(mList.get(position).imgResId);
                holder.nameText.setText(mList.get(position).name);
            }
        } catch (Exception e) {
            LogUtil.e("ChannelAlbumAdapter", "getView", e);
        }
        return convertView;
    }

    public class GxjdStickyHeaderHolder {
        public TextView headerText; // 标题
    }

    public class GxjdStickyItemHolder {
        public ImageView iconImage;
        public TextView nameText;
    }
}
