/*
 * Shows a grid of users taken from GroupTools.getOwnerList(), one cell per UserVo with its avatar
 * and nickname. Tapping a cell opens UserDetailActivity for that user, and a long press is passed
 * to the OnViewListener given at construction together with the user and its position.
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

public class OwnerAdminAdapter extends BaseAdapterEx<UserVo> {

    /**
     * May be null, in which case a long press is not handled or consumed.
     */
    public OnViewListener mOnViewListener = null;
    public GroupTools groupTools;

    public OwnerAdminAdapter(Context context, GroupTools groupTools, OnViewListener onViewListener) {
        super(context, groupTools.getOwnerList());
        this.mOnViewListener = onViewListener;
        this.groupTools = groupTools;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is assumed to carry a holder. The layout is inflated with a null parent,
        // so layout params from the root of em_grid_owner are not applied.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.em_grid_owner, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.badgeDeleteView = (ImageView) convertView.findViewById(R.id.badge_delete);
            holder.button_avatar = (LinearLayout) convertView.findViewById(R.id.button_avatar);
            convertView.setTag(holder);
            // Visibility is set only when a cell is created; a recycled cell keeps whatever
            // visibility it already has.
            convertView.setVisibility(View.VISIBLE);
            holder.button_avatar.setVisibility(View.VISIBLE);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UserVo userInfo = mList.get(position);
        holder.tv_name.setText(userInfo.nickname);
        Glide.with(mContext).load(userInfo.avatar).apply(mRequestOptions).into(holder.iv_avatar);

        // The id is turned into a chat username here and back into a numeric id on click, so the
        // opened profile uses the id that HxTools derives from that name.
        final String username = HxTools.id2huanxinName(userInfo.id);
        holder.button_avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnViewListener != null)
                    mOnViewListener.onLongClick(v, userInfo, position);
                // A handled long press is consumed, so the click handler below does not also fire
                // after it.
                return mOnViewListener != null;
            }
        });
        holder.button_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long id = HxTools.huanxinName2id(username);
                UserDetailActivity.startForUid(mContext, id);
            }
        });

        return convertView;
    }

    public static interface OnViewListener {
        void onLongClick(View convertView, UserVo userInfo, int position);
    }

    /**
     * Keeps a cell's views; the private constructor lets only OwnerAdminAdapter create one.
     */
    public static class ViewHolder {
        public ImageView iv_avatar;
        public TextView tv_name;
        public ImageView badgeDeleteView;
        public LinearLayout button_avatar;

        private ViewHolder() {}
    }

}
