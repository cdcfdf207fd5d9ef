/*
 * Binds SyqVo posts into rows that show the avatar through Glide, the nickname, content, addTime
 * and an image grid limited to three images. Unlike SyqAdapter, it sets no click listener on the
 * avatar. Any exception during a bind is caught and logged instead of propagating to the list.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.SyqVo;
import com.md.fhl.views.CircularImage;
import com.md.fhl.views.FhlNineLayout;

import java.util.List;

import unnamed.LogUtil;

public class SyqAdapter2 extends BaseAdapterEx<SyqVo> {

    public SyqAdapter2(Context context, List<SyqVo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Syq2ViewHolder viewHolder;
            // Only a null view triggers inflation, so any reused view must already carry a
            // Syq2ViewHolder tag. The row is inflated against parent without being attached, so
            // parent-aware layout params apply.
            if (convertView == null) {
                viewHolder = new Syq2ViewHolder();
                convertView = mInflater.inflate(R.layout.syq_item, parent, false);
                viewHolder.avatar = (CircularImage) convertView.findViewById(R.id.author_iv);
                viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                viewHolder.addTime = (TextView) convertView.findViewById(R.id.addtime);
                viewHolder.gallery = (FhlNineLayout) convertView.findViewById(R.id.syq_image_layout);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Syq2ViewHolder) convertView.getTag();
            }

            // Null lists, negative positions and positions past the end all skip binding and leave
            // a reused row unchanged.
            if (mList != null && position >= 0 && position < mList.size()) {
                final SyqVo vo = mList.get(position);

                Glide.with(mContext).load(vo.avatar).apply(mHeaderOptions).into(viewHolder.avatar);
                viewHolder.nickname.setText(vo.nickname);
                viewHolder.content.setText(vo.content);
                viewHolder.addTime.setText(vo.addTime);
                viewHolder.gallery.setMaxShowCount(3);
                viewHolder.gallery.setMatchParent(true);
                viewHolder.gallery.updateUI(vo.gallery);
            }
        } catch (Exception e) {
            // Failures are logged and convertView is returned anyway; if inflation itself threw,
            // this is null.
            LogUtil.error("ChannelAlbumAdapter", "getView", e);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the view's tag between binds.
     */
    public static class Syq2ViewHolder {
        public CircularImage avatar;
        public TextView nickname;
        public TextView content;
        public TextView addTime;
        public FhlNineLayout gallery;
    }
}
