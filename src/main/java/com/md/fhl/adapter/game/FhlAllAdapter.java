/*
 * Lists Fhl entries with their timu, chaoDai and zuozhe, plus the lines that
 * StringTools.getSystemShiju picks from yuanwen for the keyword lp; the keyword is drawn enlarged
 * and red. As a NativeAdListener, the adapter stores delivered native express ads in onADLoaded
 * and refreshes the list. initAd then puts one ad into the row container at every fifth position.
 * adPos cycles through the ads, and mLastPosition allows a placement only at a position beyond the
 * furthest one already used. Row clicks are forwarded to mOnItemClickListener.
 */
package com.md.fhl.adapter.game;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.utils.StringTools;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import unnamed.NativeAdListener;

public class FhlAllAdapter extends BaseAdapterEx<Fhl> implements NativeAdListener {
    // 飞花令合集
    public int fhl_lp_color;
    public int fhl_lp_size;
    /**
     * Index of the next ad to place; it wraps to 0 after the last ad.
     */
    public int adPos = 0;
    /**
     * Furthest position that received an ad. Rows at or before it are left untouched, so scrolling
     * back does not use up more ads.
     */
    public int mLastPosition = 0;
    /**
     * Null until onADLoaded, and initAd does nothing while it is null or empty.
     */
    public List<NativeExpressADView> mAdViewList = null;

    public String lp = null;

    public FhlAllAdapter(Context context, List<Fhl> data) {
        super(context, data);
        fhl_lp_color = context.getResources().getColor(R.color.fhl_lp_color);
        fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_text_size);
    }

    public static class FhlAllViewHolder {
        public TextView timu;
        public TextView chaoDai;
        public TextView zuozhe;
        public TextView shiju1;
        public TextView shiju2;
        public RelativeLayout adContainer;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // notifyDataSetChanged rebinds the visible rows, giving initAd a chance to place the new
        // ads.
        mAdViewList = adList;
        notifyDataSetChanged();
    }

    @Override
    public void onNoAD() {
    }

    private void initAd(FhlAllViewHolder viewHolder, int posotion) {
        if (mAdViewList != null && mAdViewList.size() > 0) {
            // Only nonzero multiples of 5 can hold an ad. With three ads, rows 5, 10 and 15 get
            // ads 0, 1 and 2, and row 20 gets ad 0 again.
            if (posotion != 0 && posotion % 5 == 0) {
                if (adPos < mAdViewList.size()) {
                    if (mLastPosition < posotion) {
                        mLastPosition = posotion;
                        NativeExpressADView nativeExpressADView = mAdViewList.get(adPos);
                        // If this container already holds the next ad, the method returns without
                        // advancing adPos.
                        if (viewHolder.adContainer.getChildCount() > 0
                                && viewHolder.adContainer.getChildAt(0) == nativeExpressADView) {
                            return;
                        }

                        if (viewHolder.adContainer.getChildCount() > 0) {
                            viewHolder.adContainer.removeAllViews();
                        }
                        // An ad view can have only one parent, so it is detached from the row that
                        // showed it earlier before addView, which would otherwise throw.
                        if (nativeExpressADView.getParent() != null) {
                            ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                        }

                        viewHolder.adContainer.addView(nativeExpressADView);
                        // Rendered only after it is attached to this row's container.
                        nativeExpressADView.render();
                        viewHolder.adContainer.setVisibility(View.VISIBLE);
                        adPos++;
                        if (adPos >= mAdViewList.size()) {
                            adPos = 0;
                        }
                    }
                } else {
                    viewHolder.adContainer.setVisibility(View.GONE);
                }
            } else {
                // Rows that are not ad slots hide the container, so a reused view from an ad row
                // does not show an ad.
                viewHolder.adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 题目的关键局 设置为特殊颜色 lp代表关键词语
     *
     * @param shiju
     * @param textView
     */
    public void formatLp(String shiju, TextView textView) {
        // Same rules as FhlAdapter's formatLp, except the color is always red. Only the first
        // match is styled, and a null or missing lp leaves the text plain.
        if (lp != null) {
            int index = shiju.indexOf(lp);
            if (index >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(shiju);
                builder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index,
                        index + lp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.RED), index,
                        index + lp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(builder);
            } else {
                textView.setText(shiju);
            }
        } else {
            textView.setText(shiju);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView;
        mView = convertView;
        try {
            FhlAllViewHolder viewHolder;
            if (mView == null) {
                viewHolder = new FhlAllViewHolder();
                mView = mInflater.inflate(R.layout.fhl_all_item, parent, false);
                viewHolder.timu = (TextView) mView.findViewById(R.id.timu);
                viewHolder.chaoDai = (TextView) mView.findViewById(R.id.chaodai_text);
                viewHolder.zuozhe = (TextView) mView.findViewById(R.id.zuozhe_text);
                viewHolder.shiju1 = (TextView) mView.findViewById(R.id.shiju1_text);
                viewHolder.shiju2 = (TextView) mView.findViewById(R.id.shiju2_text);
                viewHolder.adContainer = (RelativeLayout) mView.findViewById(R.id.ad_content);

                mView.setTag(viewHolder);
            } else {
                viewHolder = (FhlAllViewHolder) mView.getTag();
            }

            if (mList != null && mList.size() > position) {
                Fhl fhl = mList.get(position);

                viewHolder.timu.setText("《" + fhl.timu + "》");
                viewHolder.chaoDai.setText(fhl.chaoDai);
                viewHolder.zuozhe.setText(fhl.zuozhe);

                List<String> shijus = StringTools.getSystemShiju(fhl.yuanwen, lp);

                // One line is styled in shiju1 and shiju2 is hidden.
                if (shijus != null && shijus.size() == 1) {
                    viewHolder.shiju2.setVisibility(View.GONE);
                    formatLp(shijus.get(0), viewHolder.shiju1);
                } else if (shijus != null && shijus.size() == 2) {
                    viewHolder.shiju1.setText(shijus.get(0));
                    viewHolder.shiju2.setText(shijus.get(1));
                    viewHolder.shiju2.setVisibility(View.VISIBLE);

                    // The first line is checked first. If lp is in neither line, the second line
                    // goes through formatLp and stays plain.
                    if (shijus.get(0).contains(lp)) {
                        formatLp(shijus.get(0), viewHolder.shiju1);
                    } else {
                        formatLp(shijus.get(1), viewHolder.shiju2);
                    }
                } else {
                    viewHolder.shiju2.setVisibility(View.GONE);
                    // For any other count, including a null list, the whole yuanwen is shown with
                    // the keyword highlighted.
                    formatLp(fhl.yuanwen, viewHolder.shiju1);
                }

                // A fresh listener on each bind captures the current position and view, so a
                // reused row reports its new position; the listener passes a null parent and id 0.
                final View itemView = mView;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(null, itemView, position, 0);
                        }
                    }
                });

                // Runs after the text binding and only for rows inside the list.
                initAd(viewHolder, position);
            }
        } catch (Exception e) {
            // Failures are printed, and the row view is returned as far as it was bound.
            e.printStackTrace();
        }

        return mView;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }
}
