/*
 * Backs a sticky-header grid of goods, where each item's groupId serves as its header id, so
 * consecutive items with the same groupId appear under one header. The header view finds the
 * AreaGroup whose id matches the item's groupId and shows its title, and shows a banner image only
 * for group id 0 when that group has a picUrl. The banner size is computed once in the constructor
 * from the screen width. Item and banner images are loaded with Glide using the inherited request
 * options.
 */
package com.md.fhl.adapter.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.mall.AreaGoodsItem;
import com.md.fhl.bean.mall.AreaGroup;
import com.md.fhl.init.Init;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class AreaGoodsGridAdapter extends BaseAdapterEx<AreaGoodsItem> implements StickyGridHeadersSimpleAdapter {

	/**
	 * Groups matched against each item's groupId when building headers. If it is null, headers
	 * keep whatever a recycled view showed.
	 */
	public List<AreaGroup> mHomeTopicGroup = null;
	public int padding = 0;
	public int bannerWidth = 0;
	public int type_width = 0;
	public int bannerHeight = 0;
	/**
	 * Banner height as a fraction of its width.
	 */
	public float scal = 0.56f;


	public AreaGoodsGridAdapter(Context context, List<AreaGroup> hotTopicGroup, List<AreaGoodsItem> list) {
		super(context, list);

		this.mHomeTopicGroup = hotTopicGroup;

		padding = (int) context.getResources().getDimension(R.dimen.padding_30);
		type_width = (int) context.getResources().getDimension(R.dimen.home_topic_type_width);
		// For example, a 1080 screen width, a 200 type width and 30 padding give 1080 - 200 - 60 =
		// 820, and (int)(0.56 * 820) = 459 for the height.
		bannerWidth = Init.mScreenWidth - type_width - padding * 2;
		bannerHeight = (int) (scal * bannerWidth);
	}

	@Override
	public long getHeaderId(int position) {
		// An empty or null list reports header id 0.
		if (mList == null || mList.isEmpty()) {
			return 0;
		}
		return mList.get(position).groupId;
	}

	@SuppressLint("ClickableViewAccessibility")
    @Override
	public View getHeaderView(int position, View convertView, final ViewGroup parent) {
        final HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.home_topic_header, parent, false);
            holder.setTittle((TextView) convertView.findViewById(R.id.home_topic_title));
            holder.setBanner((ImageView) convertView.findViewById(R.id.home_topic_header_banner));
            // The size is applied only when the header is inflated, and recycled headers keep it
            // because bannerWidth and bannerHeight do not change.
            holder.bannerImage.getLayoutParams().width = bannerWidth;
            holder.bannerImage.getLayoutParams().height = bannerHeight;

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // 当前类目
        AreaGoodsItem areaGoodsItem = mList.get(position);
        AreaGroup areaGroup = null;

        // The loop does not stop at a match, so if two groups share an id the later one wins.
        for (int i = 0; mHomeTopicGroup != null && i < mHomeTopicGroup.size(); i++) {
            if (areaGoodsItem.groupId == mHomeTopicGroup.get(i).id) {
            	areaGroup = mHomeTopicGroup.get(i);
            }
        }
        
        // When no group matches, the title and banner are left as the recycled view had them.
        if (areaGroup != null){
        	holder.titleView.setText(areaGroup.title);
        	
        	// Only the group with id 0 gets a banner, and only when its picUrl is set. All other
        	// groups hide it so no space is taken.
        	if (areaGroup.id == 0 && areaGroup.picUrl != null) {
        		holder.bannerImage.setVisibility(View.VISIBLE);
        		Glide.with(mContext).load(areaGroup.picUrl).apply(mRequestOptions).into(holder.bannerImage);
        	} else {
        		holder.bannerImage.setVisibility(View.GONE);
        	}
        }
        
        return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			GoodsViewHolder holder;

			if (convertView == null) {
				holder = new GoodsViewHolder();

				// Inflated with no parent, so layout attributes on the item layout's root are not
				// applied.
				convertView = mInflater.inflate(R.layout.home_topic_item, null, false);
				holder.setPicture((ImageView)convertView.findViewById(R.id.home_topic_image));
				holder.setNameView((TextView)convertView.findViewById(R.id.home_topic_goods_name));
				holder.setPriceView((TextView)convertView.findViewById(R.id.home_topic_goods_price));

				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder)convertView.getTag();
			}

			if (mList != null && position >= 0 && position < mList.size()) {
				AreaGoodsItem item = mList.get(position);

				holder.nameView.setText(item.name);
				// The price is hidden when it is null or when the item is in group 0. For example,
				// an item with groupId 0 and price 9.9 shows no price.
				if (item.retailPrice != null && item.groupId != 0) {
					holder.priceView.setVisibility(View.VISIBLE);
					holder.priceView.setText("￥"+item.retailPrice);
				} else {
					holder.priceView.setVisibility(View.GONE);
				}
				// Glide's into on a recycled ImageView replaces the earlier request for that view,
				// so a late load does not overwrite the new item's picture.
				Glide.with(mContext).load(item.picUrl).apply(mRequestOptions).into(holder.picture);
			}
		} catch (Exception e) {
			// Any binding failure is logged and the view is still returned, possibly only partly
			// updated.
			Log.e("ChannelAlbumAdapter", "getView", e);
		}

		return convertView;
	}

	public class GoodsViewHolder {
	    private ImageView   picture;
	    private TextView    nameView;
	    private TextView    priceView;
		
		void setPicture(ImageView picture) {
			this.picture = picture;
		}
		
		void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
		
		void setPriceView(TextView priceView) {
			this.priceView = priceView;
		}
	}

    public class HeaderViewHolder {
        private TextView titleView;
        private ImageView bannerImage;

        public void setBanner(ImageView banner){
            this.bannerImage = banner;
        }

        public void setTittle(TextView tittle) {
            this.titleView = tittle;
        }
    }
}
