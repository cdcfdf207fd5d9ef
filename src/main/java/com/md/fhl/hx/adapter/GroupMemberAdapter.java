/*
 * Grid adapter for the members of a group, built on BaseAdapterEx and fed by GroupTools. It takes
 * the member list from groupTools and keeps its mute list and the tools object. getView treats
 * every position before the last as a member, with a tap opening the user's detail page and a long
 * press going to the listener. The last position is an add button when showAddBtn is set and
 * groupTools.isCanAddMember() allows it, and is an invisible cell otherwise. Clicks are passed to
 * OnViewListener, which the caller supplies.
 */
package com.md.fhl.hx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.utils.GroupTools;
import com.md.fhl.tools.HxTools;

import java.util.List;

/**
 * gridview的adapter
 *
 */
public class GroupMemberAdapter extends BaseAdapterEx<UserVo> {
	/**
	 * Mute list taken from groupTools when the adapter is built; it is not refreshed later.
	 */
	public List<String> muteList;
	public OnViewListener mOnViewListener = null;
	public GroupTools groupTools;
	/** 是否显示邀请button */
	public boolean showAddBtn = true;

    public static class ViewHolder {
		public ImageView iv_avatar;
		public TextView tv_name;
		public ImageView badgeDeleteView;
		public LinearLayout button_avatar;

		private ViewHolder() {}
	}

	/**
	 * 
	 * @param context
	 *            上下文对象
	 * @param groupTools
	 *            群组信息
	 */
	public GroupMemberAdapter(Context context, GroupTools groupTools, OnViewListener listener) {
		// The adapter binds the list returned by groupTools.getMemberList().
		super(context, groupTools.getMemberList());

        this.muteList = groupTools.getMuteList();
		this.mOnViewListener = listener;
		this.groupTools = groupTools;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
	    // Views are reused whenever convertView exists, and the holder is read back from its tag.
	    if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout's own root layout parameters are not
			// applied by the grid.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.em_grid_owner, null);
		    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
		    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		    holder.badgeDeleteView = (ImageView) convertView.findViewById(R.id.badge_delete);
			holder.button_avatar = (LinearLayout) convertView.findViewById(R.id.button_avatar);
		    convertView.setTag(holder);
        } else {
			holder = (ViewHolder) convertView.getTag();
		}

		//设置成员
		if (position < getCount() - 1) {
			final UserVo userInfo = mList.get(position);
			// Set again because a recycled view may have been made invisible while it served as
			// the last cell.
			convertView.setVisibility(View.VISIBLE);
			holder.tv_name.setText(userInfo.nickname);
			Glide.with(mContext).load(userInfo.avatar).apply(mRequestOptions).into(holder.iv_avatar);
			// The user id is turned into a chat user name here, and the tap converts it back into
			// a numeric id before opening the detail page.
			final String username = HxTools.id2huanxinName(userInfo.id);

			holder.button_avatar.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (mOnViewListener != null) {
						mOnViewListener.onLongClick(v, userInfo, position);
					}
					// A handled long press is consumed, so the tap listener does not also open
					// the user page when the finger lifts.
					return mOnViewListener != null;
				}
			});
			holder.button_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long userId = HxTools.huanxinName2id(username);
					UserDetailActivity.startForUid(mContext, userId);
				}
			});
		} else if(showAddBtn){
			if(groupTools.isCanAddMember()){
				holder.tv_name.setText("");
				
				holder.iv_avatar.setImageResource(R.drawable.em_smiley_add_btn_pressed);
				// Cleared so that a long-press listener left from an earlier member binding does
				// not fire on the add button.
				holder.button_avatar.setOnLongClickListener(null);
					convertView.setVisibility(View.VISIBLE);
					holder.button_avatar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//进入选择联系人/加好友页面
							if (mOnViewListener != null) {
								// The position passed here is the add-button cell, which is the
								// last index.
								mOnViewListener.toPickContacts(position);
							}
						}
					});
			} else {
				// INVISIBLE rather than GONE, so the grid keeps the cell's space.
				convertView.setVisibility(View.INVISIBLE);
			}
		} else {
			convertView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Implemented by the caller to handle a long press on a member and a tap on the add button.
	 */
	public interface OnViewListener {
		void onLongClick(View v, UserVo userInfo, int position);
		void toPickContacts(int position);
	};
}
