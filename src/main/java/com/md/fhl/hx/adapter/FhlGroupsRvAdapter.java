/*
 * Binds group rows in a recycler list, showing each group's name and whether the current user has
 * joined it. The constructor at once asks ChatManager for the joined groups from the chat server,
 * and the listener stores the reply in joinedList and redraws the rows. setView checks each row's
 * groupId against whatever joinedList holds at bind time, so rows bound before the reply arrive
 * are checked against null. Calling update again fetches the list anew and refreshes the joined
 * state.
 */
package com.md.fhl.hx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMGroup;
import com.md.fhl.R;
import com.md.fhl.hx.bean.HxUserGroup;
import com.md.fhl.hx.utils.ChatManager;

import java.util.List;

import unnamed.BaseRecyclerAdapter;

/**
 * 群聊滚动列表的适配器
 */
public class FhlGroupsRvAdapter extends BaseRecyclerAdapter<HxUserGroup, FhlGroupsRvAdapter.ViewHolder> {
    /**
     * Latest joined-group list from the server; null until the first reply arrives, and replaced
     * whole on each reply.
     */
    public List<EMGroup> joinedList = null;//已加入群
    public FhlGroupsRvAdapter(Context context, List<HxUserGroup> mList) {
        super(context, mList);
        update();
    }

    public void update(){
        //获取加入的群
        ChatManager.getGroupsFromHxServer(mOnGetJoinedGroupListener);
    }
    public ChatManager.OnGetJoinedGroupListener mOnGetJoinedGroupListener = new ChatManager.OnGetJoinedGroupListener() {
        @Override
        public void onList(List<EMGroup> joined) {
            // Stored before redrawing so that rebinding reads the new list.
            joinedList = joined;

            // With no rows there is nothing to redraw, so the notify is skipped; rows added later
            // bind against the stored list.
            if (mList != null && mList.size() > 0) {
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(HxUserGroup hxGroup, ViewHolder viewHolder, int position) {
        if(hxGroup != null) {
            viewHolder.group_name_tv.setText(hxGroup.groupName);
            // Joined groups get the success text and icon; any other group gets the join prompt
            // text and icon.
            if (ChatManager.hasJoinGroup(hxGroup.groupId, joinedList)) {
                viewHolder.add_group_state_tv.setText(R.string.add_group_state2);
                viewHolder.add_group_img.setImageResource(R.drawable.addgroupsuccess);
            } else {
                viewHolder.add_group_state_tv.setText(R.string.add_group_state3);
                viewHolder.add_group_img.setImageResource(R.drawable.addgroups);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.lis_item_addgroup;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView group_name_tv;
        public TextView add_group_state_tv;
        public ImageView add_group_img;

        public ViewHolder(View view) {
            super(view);

            group_name_tv = (TextView) view.findViewById(R.id.group_name_tv);
            add_group_state_tv = (TextView) view.findViewById(R.id.add_group_state_tv);
            add_group_img = (ImageView) view.findViewById(R.id.add_group_img);
        }
    }
}
