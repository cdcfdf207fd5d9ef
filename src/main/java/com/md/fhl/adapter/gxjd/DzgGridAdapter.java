/*
 * Grid adapter for Dzg characters shown under sticky headers. getHeaderId gives each position its
 * groupId, getHeaderView turns that id into the matching GroupInfo name, and getView draws one
 * character cell with optional pinyin. isZw, switched through setFlag, decides on each bind
 * whether the pinyin part is shown. A header gets a title only if groupList holds an entry with
 * that item's groupId.
 */
package com.md.fhl.adapter.gxjd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.GroupInfo;
import com.md.fhl.bean.gxjd.Dzg;
import com.md.fhl.bean.gxjd.GxjdContent;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class DzgGridAdapter extends BaseAdapterEx<Dzg> implements StickyGridHeadersSimpleAdapter {

    /**
     * Starts in plain-character mode, in which the pinyin half of each cell is hidden.
     */
    public boolean isZw = true;

    /**
     * Lookup table for header titles, matched by GroupInfo.id against Dzg.groupId.
     */
    public List<GroupInfo> groupList;

    public DzgGridAdapter(Context context, List<Dzg> list, List<GroupInfo> groupList) {
        super(context, list);
        this.groupList = groupList;
    }
    @Override
    public long getHeaderId(int position) {
        // An empty or null list yields header id 0 rather than failing on get.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.get(position).groupId;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DzgHeaderHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gxjd_sticky_header, parent, false);
            holder = new DzgHeaderHolder();
            holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
            convertView.setTag(holder);
        } else {
            holder = (DzgHeaderHolder) convertView.getTag();
        }
        // 设置header的值
        Dzg dzg = mList.get(position);
        // Linear search: the first GroupInfo whose id equals the item's groupId names the header.
        // With no match, the header keeps the text the recycled view already had.
        for (int i = 0; i < groupList.size(); i++) {
            GroupInfo info = groupList.get(i);
            if (info.id == dzg.groupId) {
                holder.headerText.setText(info.name);
                break;
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            DzgItemHolder holder;
            if (convertView == null) {
                holder = new DzgItemHolder();
                LayoutInflater inflater = mInflater;
                convertView = inflater.inflate(R.layout.item_zw_panel, parent, false);
                holder.pinyinText = (TextView) convertView.findViewById(R.id.pinyinTextView);
                holder.ziText = (TextView) convertView.findViewById(R.id.ziTextView);
                convertView.findViewById(R.id.separatorline_right);
                holder.firstPanel = convertView.findViewById(R.id.top_panel);
                holder.secondPanel = convertView.findViewById(R.id.bottom_panel);
                holder.separatorView = convertView.findViewById(R.id.separatorline_bottom);
                convertView.setTag(holder);
            } else {
                holder = (DzgItemHolder) convertView.getTag();
            }

            if(mList!=null && position>=0 && position<mList.size()){
                // Each Dzg is read through its GxjdContent type for pinyin and zi.
                GxjdContent content = mList.get(position);
                if (isZw) {// 直文，隐藏拼音的部分
                    holder.firstPanel.setVisibility(View.GONE);
                    holder.pinyinText.setVisibility(View.GONE);
                } else {
                    // secondPanel is made visible only here; plain mode does not hide it.
                    holder.firstPanel.setVisibility(View.VISIBLE);
                    holder.secondPanel.setVisibility(View.VISIBLE);
                    holder.pinyinText.setVisibility(View.VISIBLE);
                }

                // 分割线
                if ((position + 1) % 3 == 0 && (position + 1) % 6 != 0) {
                    holder.separatorView.setVisibility(View.VISIBLE);
                } else {
                    holder.separatorView.setVisibility(View.INVISIBLE);
                }

                holder.pinyinText.setText(content.pinyin);
                holder.ziText.setText(content.zi);
            }
        }catch(Exception e){

        }

        // Binding errors are dropped without logging, and the view is returned as filled so far.
        return convertView;
    }

    /**
     * Changes the display mode, then notifyDataSetChanged rebinds the visible cells so they pick
     * it up.
     */
    public void setFlag(boolean isZw) {
        this.isZw = isZw;
        notifyDataSetChanged();
    }

    public class DzgHeaderHolder {
        public TextView headerText; // 标题
    }

    public class DzgItemHolder {
        public TextView ziText; // 每个具体字形
        public TextView pinyinText; // 具体拼音
        public View separatorView; // 内分隔线
        public View firstPanel; // 直文模式下隐藏
        public View secondPanel;
    }
}
