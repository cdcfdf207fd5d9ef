/*
 * Shows GameTaskVo entries as rows with a title, a message and a completed or pending icon,
 * reusing rows through TaskViewHolder. updateList swaps in new contents and refreshes the list.
 */
package com.md.fhl.adapter.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.task.GameTaskVo;

import java.util.List;

public class TaskListAdapter2 extends BaseAdapterEx<GameTaskVo> {

	public TaskListAdapter2(Context context, List<GameTaskVo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		if (convertView == null) {
			holder = new TaskViewHolder();
			convertView = mInflater.inflate(R.layout.item_task_listview, parent, false);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.msgText = (TextView) convertView.findViewById(R.id.msg);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.statusImage);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		// 对数据进行赋值
		if (mList != null && mList.size() > position) {
			GameTaskVo vo = mList.get(position);
			// A null entry leaves the recycled row's earlier content in place.
			if (vo != null) {
				holder.titleText.setText(vo.title);
				holder.msgText.setText(vo.msg);
				// isDone picks task_complete; any other value picks task_go.
				if (vo.isDone) {
					holder.statusImage.setImageResource(R.drawable.task_complete);
				} else {
					holder.statusImage.setImageResource(R.drawable.task_go);
				}
			}
		}
		return convertView;
	}
	

	/**
	 * Null or empty input is ignored, so the current rows stay. With no list yet, the given list
	 * object itself is adopted; otherwise the existing list is cleared and refilled with the given
	 * elements. The view is refreshed in both cases.
	 */
	public void updateList(List<GameTaskVo> list){
		if(list ==null || list.size() == 0){
			return;
		}
		if (mList == null) {
			mList = list;
		} else {
			mList.clear();
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public static class TaskViewHolder {
		public TextView titleText; // 标题
		public TextView msgText; // 内容
		public ImageView statusImage; // 完成和未完成
	}
}
