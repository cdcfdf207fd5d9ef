/*
 * Recycler grid adapter for group members, with an add slot kept as a placeholder UserVo at the
 * end of the list. The placeholder has id 0 and is appended by setSearchList and updateList only
 * when memberTools allows the current user, from UserManager.getUserId(), to add members. setView
 * repeats that check and treats the last position as the add slot, so the list contents and the
 * binding stay in step only while that permission does not change between the list update and the
 * redraw. Member taps open the user detail page, and long presses and add-slot taps go to
 * OnViewListener.
 */
package com.md.fhl.hx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.utils.MemberTools;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import java.util.List;

import unnamed.BaseRecyclerAdapter;

/**
 * gridview的adapter
 */
public class MemberRvAdapter extends BaseRecyclerAdapter<UserVo, MemberRvAdapter.ViewHolder> {
    public static final String TAG = "MemberRvAdapter";

    public OnViewListener mOnViewListener = null;
    public MemberTools memberTools;

    /**
     * @param context  上下文对象
     * @param memberTools 群组信息
     */
    public MemberRvAdapter(Context context, List<UserVo> mList, MemberTools memberTools, OnViewListener listener) {
        super(context, mList);

        this.mOnViewListener = listener;

        this.memberTools = memberTools;
    }

    /**
     * An id of 0 marks the add slot, so updateList can find and remove it before adding a fresh
     * one; the nickname is empty so no name shows.
     */
    private UserVo getAddItem() {
        UserVo userVo = new UserVo();
        userVo.id = 0L;
        userVo.nickname = "";
        return userVo;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made to it show up after the next
     * notify.
     */
    public List<UserVo> getList(){
        return mList;
    }

    /**
     * tempList must not be null. One placeholder is appended when the current user may add
     * members.
     */
    public void setSearchList(List<UserVo> tempList){
        // Unlike updateList, no existing id-0 entry is removed first, and an empty tempList still
        // clears the list.
        mList.clear();
        mList.addAll(tempList);
        if (memberTools.isCanAddMember(UserManager.getUserId())) mList.add(getAddItem());

        notifyDataSetChanged();
    }
    //设置成员
    public void updateList(List<UserVo> tempList) {
        // Null or empty input leaves the current list and display untouched.
        if(tempList != null && tempList.size() != 0) {
            // Only the first id-0 entry is removed. For example, [A, placeholder, B] becomes [A,
            // B], and then [A, B, placeholder] if adding is allowed.
            for (int i = 0; i < tempList.size(); i++) {
                if(tempList.get(i).id == 0L){
                    // tempList is changed in place, so the caller's list also loses the
                    // placeholder and gets the new one.
                    tempList.remove(i);
                    break;
                }
            }

            if (memberTools.isCanAddMember(UserManager.getUserId())) tempList.add(getAddItem());

            // tempList must be a different list from mList, because mList is cleared before the
            // copy.
            mList.clear();
            mList.addAll(tempList);

            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final UserVo userInfo, ViewHolder holder, int position) {
        if(userInfo != null) {
            // The add slot is the last position, and only when the current user may add members.
            // Otherwise no placeholder was added and the last position is a member.
            if (memberTools.isCanAddMember(UserManager.getUserId()) && position == mList.size() - 1) {
                holder.tv_name.setText("");
                holder.iv_avatar.setImageResource(R.drawable.em_smiley_add_btn);
                // Cleared so that a long-press listener left from an earlier member binding on
                // this holder does not fire on the add slot.
                holder.button_avatar.setOnLongClickListener(null);
                // The add icon is shown and clickable only when the overload taking the row's
                // UserVo also allows it; otherwise it is hidden but keeps its grid space.
                if (memberTools.isCanAddMember(userInfo)) {
                    holder.iv_avatar.setVisibility(View.VISIBLE);
                    holder.button_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入选择联系人/加好友页面
                            if (mOnViewListener != null) {
                                // position is the one captured when the row was bound, which is
                                // the last index at that time.
                                mOnViewListener.toPickContacts(position);
                            }
                        }
                    });
                } else {
                    holder.iv_avatar.setVisibility(View.INVISIBLE);
                }
            } else {
                // Made visible again because a recycled holder may have hidden the icon while it
                // served as the add slot.
                holder.iv_avatar.setVisibility(View.VISIBLE);

                holder.tv_name.setText(userInfo.nickname);
                Glide.with(mContext).load(userInfo.avatar).apply(mRequestOptions).into(holder.iv_avatar);

                // Chat user name built from the numeric id; the tap below converts it back to an
                // id before opening the detail page.
                final String username = HxTools.id2huanxinName(userInfo.id);
                holder.button_avatar.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnViewListener != null) {
                            mOnViewListener.onLongClick(v, userInfo, position);
                        }
                        // A handled long press is consumed, so the tap listener does not also fire.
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
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.em_grid_owner;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_avatar;
        public TextView tv_name;
        public ImageView badgeDeleteView;
        public LinearLayout button_avatar;

        public ViewHolder(View v) {
            super(v);

            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            badgeDeleteView = (ImageView) v.findViewById(R.id.badge_delete);
            button_avatar = (LinearLayout) v.findViewById(R.id.button_avatar);
        }
    }

    /**
     * Implemented by the caller; onLongClick receives the member and its position, and
     * toPickContacts receives the add slot's position.
     */
    public interface OnViewListener {
        void onLongClick(View v, UserVo userInfo, int position);
        void toPickContacts(int position);
    };
}
