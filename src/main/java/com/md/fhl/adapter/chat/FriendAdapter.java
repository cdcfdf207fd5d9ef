package com.md.fhl.adapter.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.FriendItem;

import java.util.List;

/**
 * Friend menu grid. Per-type counters drive the badge on MSG, TXL and PYQ rows.
 */
public class FriendAdapter extends BaseAdapterEx<FriendItem> {
	/**
	 * Unread counts. A value of 0 or less hides the badge.
	 */
	public int newMsgCount = 0;
	public int newMsgTxlCount = 0;
	public int newMsgSyqCount = 0;
	public FriendAdapter(Context context, List<FriendItem> data) {
		super(context, data);
	}

	private static class FriendHolder {
		TextView name, badge;
		ImageView icon;
		View rowDivider;
		public ImageView getIcon() {
			return icon;
		}
		public void setIcon(ImageView icon) {
			this.icon = icon;
		}
		public TextView getName() {
			return name;
		}
		public void setName(TextView name) {
			this.name = name;
		}
		public TextView getBadge() {
			return badge;
		}
		public void setBadge(TextView badge) {
			this.badge = badge;
		}
		public void setRowDivider(View rowDivider) {
			this.rowDivider = rowDivider;
		}
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		FriendHolder holder;
		if (mView == null || mView.getTag() == null) {
			holder = new FriendHolder();
			mView = mInflater.inflate(R.layout.grid_chat_friend_item_layout, parent, false);
			holder.setIcon((ImageView) mView.findViewById(R.id.icon));
			holder.setName((TextView) mView.findViewById(R.id.name));
			holder.setBadge((TextView) mView.findViewById(R.id.badge));
			holder.setRowDivider(mView.findViewById(R.id.row_divider));
			mView.setTag(holder);
		} else {
			holder = (FriendHolder) mView.getTag();
		}
		if (mList != null && mList.size() > 0 && position < mList.size()) {
			FriendItem fItem = mList.get(position);
			// icon is a drawable resource id. 0 or less hides the icon.
			if (fItem.icon > 0) {
				holder.getIcon().setImageResource(fItem.icon);
			} else {
				holder.getIcon().setVisibility(View.GONE);
			}
			holder.getName().setText(fItem.item_name);
			// Each type reads its own counter. Any other type never shows a badge.
			FriendItem.TYPE type = fItem.type;
			if (type == FriendItem.TYPE.MSG) {
				if (newMsgCount > 0) {
					holder.getBadge().setText(newMsgCount + "");
					holder.getBadge().setVisibility(View.VISIBLE);
				} else {
					holder.getBadge().setVisibility(View.GONE);
				}
			} else if (type == FriendItem.TYPE.TXL) {
				if (newMsgTxlCount > 0) {
					holder.getBadge().setText(newMsgTxlCount + "");
					holder.getBadge().setVisibility(View.VISIBLE);
				} else {
					holder.getBadge().setVisibility(View.GONE);
				}
			} else if (type == FriendItem.TYPE.PYQ) {
				// PYQ rows read newMsgSyqCount.
				if (newMsgSyqCount > 0) {
					holder.getBadge().setText(newMsgSyqCount + "");
					holder.getBadge().setVisibility(View.VISIBLE);
				} else {
					holder.getBadge().setVisibility(View.GONE);
				}
			}else{
				holder.getBadge().setVisibility(View.GONE);
			}
		}
		return mView;
	}

	/**
	 * Setting a count redraws every row so the badge shows the new value.
	 */
	public void setNewMsgCount(int newMsgCount){
		this.newMsgCount=newMsgCount;
		notifyDataSetChanged();
	}
	public void setNewMsgTxlCount(int newMsgTxlCount){
		this.newMsgTxlCount=newMsgTxlCount;
		notifyDataSetChanged();
	}
}
