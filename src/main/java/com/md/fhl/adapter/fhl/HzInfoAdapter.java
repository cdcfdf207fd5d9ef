/*
 * Shows each HzBaseInfo as a row with its title and description, reusing recycled rows through the
 * ViewHolder kept in their tag.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.HzBaseInfo;

import java.util.List;

import unnamed.LogUtil;

public class HzInfoAdapter extends BaseAdapterEx<HzBaseInfo> {
    public HzInfoAdapter(Context context, List<HzBaseInfo> data){
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = convertView;
        try{
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the layout_* attributes on the layout's root are
                // not turned into LayoutParams here.
                convertView2 = mInflater.inflate(R.layout.item_hz_info, null, false);
                holder.title = (TextView)convertView2.findViewById(R.id.tv_info_title);
                holder.des = (TextView)convertView2.findViewById(R.id.tv_des);
                convertView2.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Negative or out-of-range positions leave the row as it was. Any exception is logged,
            // and the view is returned unchanged.
            if(mList != null && position >= 0 && position < mList.size()) {
                HzBaseInfo item = mList.get(position);
                holder.title.setText(item.title);
                holder.des.setText(item.des);
            }
            return convertView2;
        }catch (Exception e){
            LogUtil.error("ChannelAlbumAdapter", "getView", e);
        }
        return convertView2;
    }
    public static class ViewHolder {
        public TextView title;
        public TextView des;

    }
}
