/*
 * Renders a list of SyqVo posts. Each row shows the avatar loaded through Glide with
 * mHeaderOptions, the nickname, content, addTime and an image grid capped at three images. Tapping
 * the avatar opens UserDetailActivity for the post's userId. Rows are reused through a
 * SyqViewHolder kept in the view's tag.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.SyqVo;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FhlNineLayout;

import java.util.List;

public class SyqAdapter extends BaseAdapterEx<SyqVo> {

    public SyqAdapter(Context context, List<SyqVo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SyqViewHolder viewHolder;
        // A reused view without a tag is treated as new and inflated again, so the cast below only
        // ever sees holders this adapter set.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new SyqViewHolder();
            convertView = mInflater.inflate(R.layout.syq_item, null, false);
            viewHolder.avatar = (CircularImage) convertView.findViewById(R.id.author_iv);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.addTime = (TextView) convertView.findViewById(R.id.addtime);
            viewHolder.gallery = (FhlNineLayout) convertView.findViewById(R.id.syq_image_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SyqViewHolder) convertView.getTag();
        }

        // Positions past the end, and an empty or null list, skip binding, and a reused row keeps
        // its old content.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            final SyqVo vo = mList.get(position);

            Glide.with(mContext).load(vo.avatar).apply(mHeaderOptions).into(viewHolder.avatar);
            viewHolder.nickname.setText(vo.nickname);
            viewHolder.content.setText(vo.content);
            viewHolder.addTime.setText(vo.addTime);
            // The grid is configured again on every bind, before updateUI receives this post's
            // images, so each row gets the same three-image cap and full-width setting.
            viewHolder.gallery.setMaxShowCount(3);
            viewHolder.gallery.setMatchParent(true);
            viewHolder.gallery.updateUI(vo.gallery);

            // A new listener replaces the one from the row this view showed before. The click
            // therefore opens the user of the post now bound, because vo is captured per bind.
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailActivity.startForUid(mContext, vo.userId);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views, so findViewById runs only once per inflated row.
     */
    public static class SyqViewHolder {
        public CircularImage avatar;
        public TextView nickname;
        public TextView content;
        public TextView addTime;
        public FhlNineLayout gallery;
    }
}
