/*
 * Binds group rows in a plain list view with the same row layout as the recycler group adapter,
 * showing each group's name and whether it has been joined. Views are recycled through a holder
 * kept in the view tag. Unlike the recycler version, the joined check here calls ChatManager with
 * only the group id and passes no list held by the adapter.
 */
package com.md.fhl.hx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.hx.bean.HxGroup;
import com.md.fhl.hx.utils.ChatManager;

import java.util.List;

import unnamed.LogUtil;

public class GroupAdapter extends BaseAdapterEx<HxGroup> {
	public GroupAdapter(Context context, List<HxGroup> list){
        super(context, list);
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    try {
            ViewHolder holder;
            // A recycled view without a holder tag is treated like a new one and inflated again,
            // so the cast below always finds a ViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.lis_item_addgroup, parent, false);
                holder.group_name_tv = (TextView) convertView.findViewById(R.id.group_name_tv);
                holder.add_group_state_tv = (TextView) convertView.findViewById(R.id.add_group_state_tv);
                holder.add_group_img = (ImageView) convertView.findViewById(R.id.add_group_img);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An out-of-range position leaves the reused view as it was instead of throwing.
            if (mList != null && mList.size() > 0 && position < mList.size()) {
                final HxGroup hxGroup = mList.get(position);
                // A null name is shown as empty text so that a recycled row does not keep the
                // previous group's name.
                holder.group_name_tv.setText(hxGroup.groupName == null ? "" : hxGroup.groupName);
                if (ChatManager.hasJoinGroup(hxGroup.groupId)) {
                    holder.add_group_state_tv.setText(R.string.add_group_state2);
                    holder.add_group_img.setImageResource(R.drawable.addgroupsuccess);
                } else {
                    holder.add_group_state_tv.setText(R.string.add_group_state3);
                    holder.add_group_img.setImageResource(R.drawable.addgroups);
                }
            }
        } catch (Exception e) {
	        // Any binding error is logged and the view is still returned, possibly only partly
	        // filled.
	        LogUtil.e(TAG, "GroupAdapter getView", e);
        }
		return convertView;
	}
		
	public static class ViewHolder {
	    public TextView group_name_tv;
	    public TextView add_group_state_tv;
        public ImageView add_group_img;

        private ViewHolder() {}
	}
}
