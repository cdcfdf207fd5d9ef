/*
 * Fills a sticky-header grid with game groups: each GameGroup is one cell with an image and a
 * name, and cells that share a groupId sit under one header. The constructor sizes the cells once
 * from the screen width. getHeaderId tells the grid which header a position belongs to.
 * getHeaderView binds that header's title, its optional banner and its intro link, and getView
 * binds the cell. Banner touches go to the ViewClickListener passed in, while intro touches open a
 * web page directly.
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
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.init.Init;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;

public class FhlGameAdapter extends BaseAdapterEx<GameGroup> implements StickyGridHeadersSimpleAdapter {

    /**
     * Margin read from def_ui_margin in the constructor and used in the two-column cell width.
     */
    public int padding = 0;
    public int headerImgRes;

    public int itemWidth = 0;
    public int itemHeight = 0;
    /**
     * Ratio of cell image height to width.
     */
    public float scal = 0.625f;

    /**
     * Cells are laid out two per row with three margins (left, between and right). With a 1080 px
     * screen and a 30 px margin, itemWidth = (1080 - 90) / 2 = 495 and itemHeight = (int)(0.625 *
     * 495) = 309. Init.mScreenWidth must already hold the screen width when this runs.
     */
    public FhlGameAdapter(Context context, ArrayList<GameGroup> data, int headerImgRes, ViewClickListener onViewClick){
        super(context, data);
        this.headerImgRes = headerImgRes;
        padding = (int)mContext.getResources().getDimension(R.dimen.def_ui_margin);
        itemWidth = (Init.mScreenWidth - padding*3)/2;
        itemHeight = (int)(scal * itemWidth);
        mOnViewClick = onViewClick;
    }

    //初始化横幅图片的高度
    private void initBannerParam(NiceImageView bannerView) {
        // Changes only the height on the view's existing LayoutParams, setting it to 0.489 of the
        // screen width less four margins. For a 1080 px screen and a 30 px margin that is (1080 -
        // 120) * 0.489, truncated to 469 px.
        float initHeight = mContext.getResources().getDimension(R.dimen.def_ui_margin);
        float barnnerWidth = ((float)Init.mScreenWidth - 4*initHeight)*0.489f;
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.height = (int)barnnerWidth;
    }

    @Override
    public long getHeaderId(int position) {
        // A missing or empty list yields header id 0 instead of indexing into it.
        if(mList == null || mList.isEmpty())
            return 0;
        return mList.get(position).groupId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        View convertView2;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView2 = mInflater.inflate(R.layout.item_fhl_header, parent, false);
            holder.title = (TextView)convertView2.findViewById(R.id.tv_title);
            holder.introView = (TextView) convertView2.findViewById(R.id.intro);
            holder.bannerImage = convertView2.findViewById(R.id.banner);
            convertView2.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
            convertView2 = convertView;
        }
        GameGroup item = mList.get(position);
        Log.d(TAG,"position-->"+position + "  item-->"+ item.groupName + " gid-->"+ item.groupId);
        holder.title.setText(item.groupName);
        holder.title.setVisibility(View.VISIBLE);

        // Only the group with id 1 shows the banner. Every other header sets it to GONE, so a
        // recycled header that showed the banner before loses it.
        if(item.groupId == 1){
            holder.bannerImage.setVisibility(View.VISIBLE);
            holder.bannerImage.setImageResource(headerImgRes);
            initBannerParam(holder.bannerImage);
        }else {
            holder.bannerImage.setVisibility(View.GONE);
        }
        // This listener sees every touch event of a gesture (down, move and up) and reports a
        // click only on ACTION_UP. Returning false leaves the event to the view itself.
        holder.bannerImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mOnViewClick != null){
                    mOnViewClick.onClick(v);
                }
                return false;
            }
        });
        // The listeners are set again on every bind, so a recycled header's intro opens the
        // introUrl of the item bound now. Nothing opens when introUrl is null.
        holder.introView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(item.introUrl != null){
                        String title = mContext.getResources().getString(R.string.fhl_intro);
                        WebViewActivity2.start(mContext, title, item.introUrl);
                    }
                }
                return false;
            }
        });
        return convertView2;
    }

    /**
     * Cached in the header's tag so recycled headers skip the findViewById lookups.
     */
    public class HeaderHolder {
        public TextView title;
        public NiceImageView bannerImage;
        public TextView introView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = convertView;
        try{
            GroupHolder holder;
            if (convertView == null) {
                holder = new GroupHolder();
                // Inflated without a parent. The image size is set only here, once per new cell,
                // and recycled cells keep that fixed size.
                convertView2 = mInflater.inflate(R.layout.item_fhl_game, null, false);
                holder.image = (ImageView)convertView2.findViewById(R.id.iv_icon);
                holder.name = (TextView)convertView2.findViewById(R.id.tv_game_name);
                holder.image.getLayoutParams().width = itemWidth;
                holder.image.getLayoutParams().height = itemHeight;
                convertView2.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            if (mList != null) {
                // Out-of-range positions leave the cell as it was.
                if(position >= 0 && position < mList.size()) {
                    GameGroup item = mList.get(position);
                    // mRequestOptions comes from BaseAdapterEx and is applied to every image load.
                    Glide.with(mContext).load(item.img)
                            .apply(mRequestOptions)
                            .into(holder.image);
                    holder.name.setText(mList.get(position).name);
                }
            }
            return convertView2;
        }catch (Exception e){
            Log.e("ChannelAlbumAdapter", "getView", e);
        }
        return convertView2;

    }
    public class GroupHolder {
        public ImageView image;
        public TextView name;
    }

    /**
     * Receives the banner view when a touch on it ends with ACTION_UP.
     */
    public interface  ViewClickListener{
        void onClick(View view);
    }

    public ViewClickListener mOnViewClick;
}
