/*
 * Shows topic goods in a four-column grid under sticky group headers. getHeaderId groups items by
 * their groupId, getHeaderView titles a header from an item's groupName, and getView binds image,
 * name and price. The item image size is fixed in the constructor from the screen width. A tap
 * released on a header's action view reports the group name to the OnGroupClickListener.
 */
package com.md.fhl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.HomeTopicGroup;
import com.md.fhl.bean.mall.TopicGoodsItem;
import com.md.fhl.init.Init;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class HomeTopicGridAdapter extends BaseAdapterEx<TopicGoodsItem> implements StickyGridHeadersSimpleAdapter {

    public int padding = 0;
    public int itemWidth = 0;
    public int itemHeight = 0;

    public float scal = 1.25f;

    public interface OnGroupClickListener {
        void onGroupClick(View v, String groupName);
    }

    public OnGroupClickListener listener;

    public HomeTopicGridAdapter(Context context, List<HomeTopicGroup> groups, List<TopicGoodsItem> list, OnGroupClickListener listener) {
        super(context, list);
        padding = (int) context.getResources().getDimension(R.dimen.home_white_padding_margin);
        // Four columns with five paddings between and around them. For example, a 1080 px screen
        // with 20 px padding gives (1080 - 100) / 4 = 245 wide and 1.25 * 245 = 306 high after
        // truncation.
        itemWidth = (Init.mScreenWidth - padding * 5) / 4;
        itemHeight = (int) (scal * itemWidth);
        this.listener = listener;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent items with equal groupId share one header. An empty or null list gives id 0.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.get(position).groupId;
    }

    public class HeaderViewHolder {
        public TextView groupNameView;
        public TextView headerActionView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        final View itemView;
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            itemView = mInflater.inflate(R.layout.grid_view_item_header_layout, parent, false);
            viewHolder.groupNameView = itemView.findViewById(R.id.group_name_view);
            viewHolder.headerActionView = itemView.findViewById(R.id.header_action_view);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Takes the item at index section. The listener captures that item, so the reported name
        // is the one this header was last bound with.
        final TopicGoodsItem item = mList.get(section);
        Log.d(TAG, section + "--->" + item.name + " item.groupId-->" + item.groupId);
        viewHolder.groupNameView.setText(item.groupName);
        // The listener is set again on each bind. Only ACTION_UP triggers the callback, and
        // returning false leaves the event to the view's other handling.
        viewHolder.headerActionView.setOnTouchListener((arg0, arg1) -> {
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_UP: {
                    if (listener != null) {
                        listener.onGroupClick(arg0, item.groupName);
                    }
                }
                break;
                default:
                    break;
            }
            return false;
        });
        return itemView;
    }

    public class ItemViewHolder {
        public ImageView picView;
        public TextView nameView;
        public TextView priceView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ItemViewHolder viewHolder;
        View itemView = view;
        try {
            if (view == null) {
                viewHolder = new ItemViewHolder();
                // The picture size is applied only on inflation, since itemWidth and itemHeight
                // stay fixed for the adapter's lifetime.
                itemView = mInflater.inflate(R.layout.list_home_topic_grid_item, null, false);
                viewHolder.picView = itemView.findViewById(R.id.pic_view);
                viewHolder.nameView = itemView.findViewById(R.id.name_view);
                viewHolder.priceView = itemView.findViewById(R.id.price_view);
                viewHolder.picView.getLayoutParams().width = itemWidth;
                viewHolder.picView.getLayoutParams().height = itemHeight;
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) view.getTag();
                itemView = view;
            }
            if (mList != null && position >= 0 && position < mList.size()) {
                TopicGoodsItem data = mList.get(position);

                viewHolder.nameView.setText(data.name);
                // The price is shown as a yuan sign followed by the raw retailPrice value.
                viewHolder.priceView.setText("￥" + data.retailPrice);

                Glide.with(mContext)
                        .load(data.picUrl)
                        .apply(mRequestOptions)
                        .into(viewHolder.picView);
            }
        } catch (Exception e) {
            // Binding errors are logged, and the row is returned as far as it was filled.
            Log.e("ChannelAlbumAdapter", "getView", e);
        }
        return itemView;
    }
}
