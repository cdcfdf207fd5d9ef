/*
 * Feeds a sticky-header grid. getHeaderId returns each item's groupId, so items that share a
 * groupId sit under one header. Headers for groupIds 1 to 5 show a fixed icon instead of a title.
 * Group 1 also shows a banner sized from the screen width, and any other group shows its text
 * title. Each grid cell loads the item image with Glide at a size derived from a third of the
 * screen width. A touch-down on the banner is passed to the MenuHeaderTouchListener.
 */
package com.md.fhl.adapter.fhl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.gxjd.GxjdChildItem;
import com.md.fhl.init.Init;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SwSxMenuAdapter extends BaseAdapterEx<GxjdChildItem> implements
        StickyGridHeadersSimpleAdapter {
    public MenuHeaderTouchListener listener;
    /**
     * The default is replaced by the imgRes argument in the constructor, and it is shown only in
     * the group 1 banner.
     */
    public int headerImgRes = R.drawable.bg_xhyd;
    /**
     * Set true the first time a group 1 header is bound, and not reset by the code here.
     */
    public boolean isLoaded = false;

    public int padding = 0;
    /**
     * Height-to-width ratio for grid images.
     */
    public float scal = 1.38f;
    /**
     * These fields are static, so each new adapter overwrites the cell size used by every
     * instance.
     */
    public static int itemWidth;
    public static int itemHeight;

    public SwSxMenuAdapter(Context context, List<GxjdChildItem> items, int imgRes,
                           MenuHeaderTouchListener listener) {
        super(context, items);
        this.listener = listener;
        headerImgRes = imgRes;
        padding = (int) context.getResources().getDimension(R.dimen.common_padding);
        // Four paddings border three columns. With a screen width of 1080 and a padding of 30:
        // (1080 − 120) / 3 = 320 wide, and (int)(1.38 × 320) = 441 high.
        itemWidth = (Init.mScreenWidth - padding * 4) / 3;
        itemHeight = (int) (scal * itemWidth);
    }

    /**
     * Banner height is (screen width − 2 × padding) × 0.489, truncated. With 1080 and 30 that
     * gives 498. It needs layout params, which exist because the header was inflated against its
     * parent.
     */
    private void initBannerParam(ImageView imageView) {
        float padding = mContext.getResources().getDimension(R.dimen.common_padding);
        float height = (Init.mScreenWidth - 2 * padding)
                * 0.489f;
        imageView.getLayoutParams().height = (int) height;
    }

    @Override
    public long getHeaderId(int position) {
        // An empty or null list yields header id 0 instead of an index error.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.get(position).groupId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        MenuHeaderViewHolder holder = null;
        if (convertView == null) {
            holder = new MenuHeaderViewHolder();
            convertView = mInflater.inflate(R.layout.menu_header_item, parent, false);
            holder.headerTitle = (TextView) convertView.findViewById(R.id.header_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.headerIcon = (ImageView) convertView.findViewById(R.id.header_icon);
            holder.banner = (NiceImageView) convertView.findViewById(R.id.banner);
            convertView.setTag(holder);
        } else {
            holder = (MenuHeaderViewHolder) convertView.getTag();
        }
        GxjdChildItem item = mList.get(position);
        holder.headerTitle.setText(item.groupName);
        // Visibility is reset on every bind so a recycled header does not keep another group's
        // icon, title or banner.
        holder.subtitle.setVisibility(View.GONE);
        holder.headerTitle.setVisibility(View.GONE);
        holder.headerIcon.setVisibility(View.VISIBLE);
        if (item.groupId == 1) {
            holder.headerIcon.setImageResource(R.drawable.xhgy_icon);
            isLoaded = true;
            holder.banner.setVisibility(View.VISIBLE);
            holder.banner.setImageResource(headerImgRes);
            initBannerParam(holder.banner);
        } else if (item.groupId == 2) {
            holder.banner.setVisibility(View.GONE);
            holder.headerIcon.setImageResource(R.drawable.xhfl_icon);
        } else if (item.groupId == 3) {
            holder.banner.setVisibility(View.GONE);
            holder.headerIcon.setImageResource(R.drawable.xhjj_icon);
        } else if (item.groupId == 4) {
            holder.banner.setVisibility(View.GONE);
            holder.headerIcon.setImageResource(R.drawable.xhdz_icon);
        } else if (item.groupId == 5) {
            holder.banner.setVisibility(View.GONE);
            holder.headerIcon.setImageResource(R.drawable.xhsl_icon);
        } else {
            holder.banner.setVisibility(View.GONE);
            holder.headerTitle.setVisibility(View.VISIBLE);
            holder.headerIcon.setVisibility(View.GONE);
        }

        // Installed on every header, but the banner is visible only for group 1. Returning false
        // leaves the touch unconsumed for normal handling.
        holder.banner.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener != null)
                    listener.onDown(view);
            }
            return false;
        });
        return convertView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        try {
            MenuItemViewHolder holder;
            if (view == null) {
                holder = new MenuItemViewHolder();
                // Inflated without a parent, so the root's XML layout params are not applied. The
                // icon's size is set in code from the static cell size.
                view = mInflater.inflate(R.layout.menu_item, null, false);
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.icon.getLayoutParams().width = itemWidth;
                holder.icon.getLayoutParams().height = itemHeight;
                view.setTag(holder);
            } else
                holder = (MenuItemViewHolder) view.getTag();

            // Negative or out-of-range positions leave the recycled cell as it was.
            if (mList != null && i >= 0 && i < mList.size()) {
                GxjdChildItem item = mList.get(i);
                Glide.with(mContext).load(item.img).apply(mRequestOptions).into(holder.icon);
                holder.title.setText(mList.get(i).name);
            }
        } catch (Exception e) {
            Log.e("ChannelAlbumAdapter", "getView", e);
        }
        return view;
    }

    public interface MenuHeaderTouchListener {
        void onDown(View v);
    }

    public class MenuItemViewHolder {
        public ImageView icon;
        public TextView title;
    }

    public class MenuHeaderViewHolder {
        public TextView headerTitle;
        public TextView subtitle;
        public NiceImageView banner;
        public ImageView headerIcon;
    }

}
