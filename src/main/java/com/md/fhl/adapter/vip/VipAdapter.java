/*
 * Lists FhlVip entries as full-width banner images in the item_vip layout, loading each picture
 * URL through Glide. The constructor derives a shared image size from the screen width, and
 * getView sets every freshly inflated image view to that size before binding.
 */
package com.md.fhl.adapter.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.vip.FhlVip;
import com.md.fhl.init.Init;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class VipAdapter extends BaseAdapterEx<FhlVip> {
    /**
     * Static and overwritten by each constructor call: with a 1080 px screen and 30 px margins,
     * width is 1020 and height is (int)(1020 * 0.536) = 546.
     */
    public static int imgHeight, imgWidth;

    public VipAdapter(Context context, List<FhlVip> list) {
        super(context, list);
        float margins = context.getResources().getDimension(R.dimen.content_card_margins);
        imgWidth = (int) (Init.mScreenWidth - (margins*2));
        //根据图片尺寸计算出的高度
        imgHeight = (int) (imgWidth * 0.536);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipViewHolder viewHolder = new VipViewHolder();
        View view = mInflater.inflate(R.layout.item_vip, parent, false);
        viewHolder.setPicImage(view.findViewById(R.id.img_vip)).setContainer(view.findViewById(R.id.item_vip));
        // Setting the layout params before the row is attached fixes the image's size, so the
        // banner keeps its ratio even before the picture has loaded.
        viewHolder.getPicImage().getLayoutParams().width = imgWidth;
        viewHolder.getPicImage().getLayoutParams().height = imgHeight;

        if (mList != null && mList.size() > 0 && position < mList.size()) {
            FhlVip item = mList.get(position);
            // A null URL skips the load, leaving the image that the layout declares.
            if (item.picUrl != null)
                Glide.with(mContext).load(item.picUrl).apply(mRequestOptions).into(viewHolder.getPicImage());
            if (position == mList.size() - 1) {
                viewHolder.getContainer().setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getContainer().setVisibility(View.GONE);
            }
        }
        return view;
    }

    public static class VipViewHolder {
        private NiceImageView picImage;
        private View container;

        public View getContainer() {
            return container;
        }

        public NiceImageView getPicImage() {
            return picImage;
        }

        public VipViewHolder setPicImage(View picImage) {
            this.picImage = (NiceImageView) picImage;
            return this;
        }

        public VipViewHolder setContainer(View container) {
            this.container = container;
            return this;
        }
    }
}
