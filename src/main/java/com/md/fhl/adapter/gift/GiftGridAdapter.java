/*
 * Fills one grid cell per GiftVo with its name, its fhd value as text, and an icon that Glide
 * loads with the shared request options. GiftViewHolder looks up the cell's views once in its
 * constructor and is kept as the view's tag for reuse.
 */
package com.md.fhl.adapter.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.gift.GiftVo;

import java.util.List;

/**
 * Grid中礼物的适配器
 */
public class GiftGridAdapter extends BaseAdapterEx<GiftVo> {

    public GiftGridAdapter(Context context, List<GiftVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        // A recycled view that has no tag is inflated anew, so the cast below has a holder to
        // read.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.item_gift_grid, parent, false);
            holder = new GiftViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        GiftVo vo = mList.get(position);
        holder.nameText.setText(vo.name);
        // Concatenation makes fhd a String, so setText(CharSequence) is called rather than the int
        // overload, which looks up a string resource.
        holder.countText.setText(vo.fhd + "");
        Glide.with(mContext).load(vo.imgUrl).apply(mRequestOptions).into(holder.iconImage);

        return convertView;
    }

    /**
     * Created once per inflated cell; its constructor does all the findViewById calls.
     */
    public static class GiftViewHolder {
        public ImageView iconImage;
        public TextView nameText;
        public TextView countText;

        public GiftViewHolder(View convertView) {
            iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            countText = (TextView) convertView.findViewById(R.id.tv_count);
        }
    }
}
