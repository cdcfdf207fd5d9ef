/*
 * Binds Article rows into one of three layouts, chosen in getItemViewType from the article's type
 * and image count, and mixes in native express ads. Image sizes come from static widths that the
 * constructor computes from the screen, and images load through Glide with the base
 * RequestOptions. onADLoaded supplies the ad list. initAd then places an ad in the ad container of
 * every fifth row, handing ads out in turn as rows first appear. It uses adPos and mLastPosition,
 * which persist across getView calls, to do so. getView binds the article content first and the ad
 * slot last.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.Article;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import unnamed.DisplayUtil;

public class ArticleAdapter extends BaseAdapterEx<Article> {

    /**
     * Both widths are shared by every instance and set by initArticleImgSize. articleImgWidth is
     * one of three side-by-side thumbnails, and articleSingImgWidth is the full content width used
     * by single-image rows.
     */
    public static int articleImgWidth;
    public static int articleSingImgWidth;

    /**
     * adPos is the index of the next ad to hand out in order, and mLastPosition is the furthest
     * row that has taken one; onADLoaded resets both to 0.
     */
    public int adPos = 0;
    public int mLastPosition = 0;

    public List<NativeExpressADView> mAdViewList = null;

    //右边有图样式
    public static final int VIEW_TYPE_RIGHT = 0;
    //底部一张图样式
    public static final int VIEW_TYPE_BOTTOM_1 = 1;
    //底部三张图样式
    public static final int VIEW_TYPE_BOTTOM_3 = 2;

    /**
     * Height-to-width factors: imgRadio for thumbnails and bigImgRadio for the wide single image.
     * Heights are truncated to int, so a width of 336 gives 336 * 0.66 = 221.76, stored as 221.
     */
    public static float imgRadio = 0.66F;
    public static float bigImgRadio = 0.56F;

    public static class ArticleViewHolder {
        public TextView titleView;
        public ImageView image1, image2, image3;
        public View singleImgContainer;
        public RelativeLayout adContainer;
    }

    public ArticleAdapter(Context context, List<Article> list) {
        super(context, list);
        initArticleImgSize(context);
    }

    private void initAd(ArticleViewHolder viewHolder, int position) {
        // With no ads loaded, the container is left as the recycled row had it. Ads go only on
        // rows 5, 10, 15 and so on; row 0 and every other row hide the container.
        if (mAdViewList != null && mAdViewList.size() > 0) {
            if (position == 0 || position % 5 != 0) {
                viewHolder.adContainer.setVisibility(View.GONE);
                return;
            }
            if (adPos < mAdViewList.size()) {
                // Only a row past the last served one takes a new ad. Rebinding an earlier row
                // shows the ad the round robin gives its position and does not advance adPos.
                if (mLastPosition < position) {
                    mLastPosition = position;
                    final NativeExpressADView nativeAdView = mAdViewList.get(adPos);
                    // The recycled container already shows this ad, so nothing changes and adPos
                    // does not advance.
                    if (viewHolder.adContainer.getChildCount() > 0 && viewHolder.adContainer.getChildAt(0) == nativeAdView) {
                        return;
                    }
                    if (viewHolder.adContainer.getChildCount() > 0) {
                        viewHolder.adContainer.removeAllViews();
                    }
                    // A view can have only one parent, so the ad is detached from the row that
                    // held it before; otherwise addView would throw.
                    if (nativeAdView.getParent() != null) {
                        ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                    }
                    viewHolder.adContainer.addView(nativeAdView);
                    viewHolder.adContainer.setVisibility(View.VISIBLE);
                    //广点通内容生成
                    nativeAdView.render();
                    // Wraps around the list, so with two ads rows 5, 10 and 15 take ads 0, 1 and
                    // 0.
                    adPos++;
                    if (adPos >= mAdViewList.size()) {
                        adPos = 0;
                    }
                } else {
                    // The ad index comes from the row number. With two ads, row 5 gives (1 - 1) %
                    // 2 = 0 and row 10 gives 1 % 2 = 1, which matches the order the forward path
                    // hands them out when rows arrive in sequence.
                    final NativeExpressADView adView = mAdViewList.get((position / 5 - 1) % mAdViewList.size());
                    if (viewHolder.adContainer.getChildAt(0) != adView) {
                        viewHolder.adContainer.removeAllViews();
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        viewHolder.adContainer.addView(adView);
                        adView.render();
                    }
                    viewHolder.adContainer.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the shorter screen side, so widths do not depend on orientation. For example, a
     * 1080-wide screen with 24 px margins and 12 px gaps gives w = 1080 - 48 = 1032,
     * articleImgWidth = (1032 - 24) / 3 = 336 and articleSingImgWidth = 1032.
     */
    public static void initArticleImgSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int screenw = height;
        if (screenw > width) {
            screenw = width;
        }
        if (screenw > 0) {
            int w = screenw - 2 * context.getResources().getDimensionPixelSize(R.dimen.px24_ui);
            articleImgWidth = (w - 2 * context.getResources().getDimensionPixelSize(R.dimen.px12_ui)) / 3;
            articleSingImgWidth = w;
        } else {
            // A zero screen size falls back to DisplayUtil.dpToPx of 108 for the thumbnail width
            // and leaves articleSingImgWidth as it was.
            articleImgWidth = DisplayUtil.dpToPx(context, 108.0F);
        }
    }

    private void setBigImgHeight(View v, int width) {
        v.getLayoutParams().height = (int) (width * bigImgRadio);
    }

    private void setImgHeight(View v, int width) {
        v.getLayoutParams().height = (int) (width * imgRadio);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 uses the right-hand image layout. Type 1 uses one bottom image for fewer than
        // three URLs, and three images for a null list or three or more URLs. Any other type, or a
        // null article, falls to the BaseAdapter default of 0, which is the right-image layout.
        Article data = mList.get(position);
        if (data != null) {
            if (data.type == 0) {
                return ArticleAdapter.VIEW_TYPE_RIGHT;
            }
            if (data.type == 1) {
                if (data.imgUrl != null && data.imgUrl.size() < 3) {
                    return ArticleAdapter.VIEW_TYPE_BOTTOM_1;
                }
                return ArticleAdapter.VIEW_TYPE_BOTTOM_3;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ArticleViewHolder viewHolder;
        View itemView = view;
        int itemViewType = getItemViewType(position);
        try {
            // ListView hands back recycled views only of the matching type, since getViewTypeCount
            // reports three, so the holder in the tag fits the layout.
            if (view == null) {
                viewHolder = new ArticleViewHolder();
                if (itemViewType == VIEW_TYPE_RIGHT) {
                    itemView = mInflater.inflate(R.layout.layout_extra_article_item, viewGroup, false);
                } else if (itemViewType == VIEW_TYPE_BOTTOM_1) {
                    itemView = mInflater.inflate(R.layout.layout_extra_article_item_1_bottom, viewGroup, false);
                } else {
                    itemView = mInflater.inflate(R.layout.layout_extra_article_item_3_bottom, viewGroup, false);
                }
                itemView.setTag(viewHolder);
                viewHolder.titleView = (TextView) itemView.findViewById(R.id.title);
                viewHolder.image1 = (ImageView) itemView.findViewById(R.id.image);
                viewHolder.image2 = (ImageView) itemView.findViewById(R.id.image2);
                viewHolder.image3 = (ImageView) itemView.findViewById(R.id.image3);

                viewHolder.singleImgContainer = itemView.findViewById(R.id.image_layout);
                viewHolder.adContainer = itemView.findViewById(R.id.ad_layout);
            } else {
                viewHolder = (ArticleViewHolder) view.getTag();
                itemView = view;
            }
            if (mList != null && mList.size() > position) {
                Article data = mList.get(position);
                viewHolder.titleView.setText(data.title);
                // The listener is replaced on every bind so that a recycled row reports its
                // current position. It passes a null AdapterView and id 0.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(null, view, position, 0);
                        }
                    }
                });
                if (itemViewType == VIEW_TYPE_RIGHT) {
                    viewHolder.image1.getLayoutParams().width = articleImgWidth;
                    setImgHeight(viewHolder.image1, articleImgWidth);
                } else if (itemViewType == VIEW_TYPE_BOTTOM_1) {
                        //单张图模式
                    viewHolder.singleImgContainer.getLayoutParams().width = articleSingImgWidth;
                    setBigImgHeight(viewHolder.singleImgContainer, articleSingImgWidth);
                }

                // Every type loads the first URL, so an empty imgUrl throws here and the row is
                // left partly bound. A null imgUrl clears the images instead.
                if (data.imgUrl != null) {
                    Glide.with(mContext).load(data.imgUrl.get(0)).apply(mRequestOptions).into(viewHolder.image1);
                } else {
                    viewHolder.image1.setImageDrawable(null);
                }

                // Three-image rows give the image_layout container the thumbnail height, then read
                // URLs at indices 1 and 2, so a list of three or more URLs is expected here.
                if (itemViewType == VIEW_TYPE_BOTTOM_3) {
                    //3张图模式

                    setImgHeight(viewHolder.singleImgContainer, articleImgWidth);

                    if (data.imgUrl != null) {
                        Glide.with(mContext).load(data.imgUrl.get(1)).apply(mRequestOptions).into(viewHolder.image2);
                        Glide.with(mContext).load(data.imgUrl.get(2)).apply(mRequestOptions).into(viewHolder.image3);
                    } else {
                        viewHolder.image2.setImageDrawable(null);
                        viewHolder.image3.setImageDrawable(null);
                    }
                }
                // The ad slot is bound last, after the article content.
                initAd(viewHolder, position);
            }

        } catch (Exception e) {
            // Any failure while binding is logged, and the possibly partly filled row is still
            // returned.
            Log.e(TAG, "FhlAllAdapter getView", e);
        }
        return itemView;
    }

    /**
     * Replaces the ad list, resets adPos and mLastPosition, then rebinds the visible
     * rows.
     */
    public void onADLoaded(List<NativeExpressADView> list) {
        mAdViewList = list;
        adPos = 0;
        mLastPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 to 2.
        return 3;
    }
}
