/*
 * Shows a group's donation history in a recycler list, one row per donor with avatar, nickname and
 * donated amount. Each HxGroupHistoryVo supplies the user data through its userVo and the amount
 * through donateFhy. Images load with Glide using the request options inherited from the base
 * adapter.
 */
package com.md.fhl.hx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.hx.bean.HxGroupHistoryVo;
import com.shehuan.niv.NiceImageView;

import java.util.List;

import unnamed.BaseRecyclerAdapter;

public class GroupHistoryRvAdapter extends BaseRecyclerAdapter<HxGroupHistoryVo, GroupHistoryRvAdapter.ViewHolder> {
    public GroupHistoryRvAdapter(Context context, List<HxGroupHistoryVo> mList) {
        super(context, mList);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(HxGroupHistoryVo hxGroupHistoryVo, ViewHolder viewHolder, int position) {
        if(hxGroupHistoryVo != null) {
            // The avatar is loaded asynchronously by Glide into the rounded image view, so the row
            // text appears before the image.
            Glide.with(mContext).load(hxGroupHistoryVo.userVo.avatar).apply(mRequestOptions).into(viewHolder.item_user_icon_iv);
            viewHolder.item_nickname_tv.setText(hxGroupHistoryVo.userVo.nickname);
            // The amount is appended to the fixed label by string concatenation, so it needs no
            // formatting of its own.
            viewHolder.item_count_tv.setText("捐飞花银："+hxGroupHistoryVo.donateFhy);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.lis_item_groups_history;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Round avatar of the donor.
         */
        public NiceImageView item_user_icon_iv;
        /** 昵称 */
        public TextView item_nickname_tv;
        /** 捐飞花银 */
        public TextView item_count_tv;

        public ViewHolder(View view) {
            super(view);

            item_user_icon_iv = (NiceImageView) view.findViewById(R.id.item_user_icon_iv);
            item_nickname_tv = (TextView) view.findViewById(R.id.item_nickname_tv);
            item_count_tv = (TextView) view.findViewById(R.id.item_count_tv);
        }
    }
}
