/*
 * Binds a list of UserVo records to rows of the item_user layout, showing each user's avatar
 * through Glide and their nickname while hiding the detail and subtitle lines. Rows are recycled:
 * a holder of looked-up child views is stored as the row's tag and read back when a recycled view
 * comes in.
 */
package com.md.fhl.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.user.UserVo;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class UserAdapter extends BaseAdapterEx<UserVo> {

    public UserAdapter(Context context, List<UserVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder viewHolder = null;
        View view = convertView;
        // A recycled view without a tag has no holder to reuse, so it is treated like a missing
        // view and a fresh row is inflated.
        if (view == null || view.getTag() == null) {
            viewHolder = new UserViewHolder();
            view = mInflater.inflate(R.layout.item_user, parent, false);
            viewHolder.avatar = (NiceImageView) view.findViewById(R.id.user_avatar);
            viewHolder.nickname = (TextView) view.findViewById(R.id.user_nickname);
            viewHolder.avatar = (NiceImageView) view.findViewById(R.id.user_avatar);
            viewHolder.detail = (TextView) view.findViewById(R.id.uaer_detail);
            viewHolder.subtitle = (TextView) view.findViewById(R.id.uaer_subtitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) convertView.getTag();
        }

        // For an empty or null list, or a position past the end, the row is returned unbound and
        // keeps whatever a recycled row last showed.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            UserVo item = mList.get(position);
            Glide.with(mContext).load(item.avatar).apply(mRequestOptions).into(viewHolder.avatar);
            viewHolder.nickname.setText(item.nickname);
            viewHolder.detail.setVisibility(View.GONE);
            viewHolder.subtitle.setVisibility(View.GONE);
        }
        return view;
    }

    public static class UserViewHolder {
        public TextView nickname, detail, subtitle;
        public NiceImageView avatar;
    }
}
