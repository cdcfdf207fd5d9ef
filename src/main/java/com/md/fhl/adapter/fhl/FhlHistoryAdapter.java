/*
 * Lists game history poems in a sticky-header grid and groups rows by FhlHistory.groupId. Each
 * header is labelled by how old the item's time is. The constructor reads the clock once to fix
 * four cutoff times, and getHeaderView compares against them. setLp stores the keyword that
 * getView highlights. Each row shows the title, dynasty, author and one or two lines of the poem,
 * with the first occurrence of the keyword enlarged and coloured red. setLp does not redraw, so
 * rows that are already bound keep their old highlighting until the list rebinds them.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.game.FhlHistory;
import com.md.fhl.utils.StringTools;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

import unnamed.DateUtil;
import unnamed.LogUtil;

public class FhlHistoryAdapter extends BaseAdapterEx<FhlHistory> implements StickyGridHeadersSimpleAdapter{
    /**
     * Pixel text size for the highlighted keyword, read from the fhl_lp_size dimension.
     */
    public int fhl_lp_size;
    public FhlHistoryAdapter(Context context, List<FhlHistory> data){
        super(context, data);
        fhl_lp_size = (int)mContext.getResources().getDimension(R.dimen.fhl_lp_size);
        // These cutoffs are computed once here and never refreshed. 1,296,000,000 ms is 15 days
        // and 172,800,000 ms is 2 days. Doubling that gives 4 days (345,600,000, which still fits
        // in an int). 604,800,000 ms is 7 days.
        mTime = System.currentTimeMillis() - 1296000000L;//2周
        mTime2 = System.currentTimeMillis() - 172800000;//2天
        mTime4 = System.currentTimeMillis() - 172800000*2;//4天
        mTime7 = System.currentTimeMillis() - 604800000;//7天
    }

    @Override
    public long getHeaderId(int position) {
        // Any failure, such as a position past the end of the list, gives header id 0.
        try{
            if (mList != null && !mList.isEmpty())
                return mList.get(position).groupId;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Cutoff timestamps in milliseconds, from oldest to newest: mTime, mTime7, mTime4, mTime2.
     */
    public long mTime = 0;
    public long mTime2 = 0;
    public long mTime4 = 0;
    public long mTime7 = 0;
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fhl_history_header, parent, false);
            holder = new HeaderHolder();
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        FhlHistory item = mList.get(position);
        try {
            // item.time holds epoch milliseconds as text. If it does not parse, the exception is
            // caught and the header keeps whatever text it had before.
            if(item.time != null) {
                long itemTime = Long.parseLong(item.time);
                // The checks run from the oldest cutoff to the newest, so each item gets the
                // coarsest label it qualifies for. Take an item 5 days old: it is newer than mTime
                // and mTime7 but older than mTime4, so it shows "4天前". Only items newer than 2
                // days get a formatted date.
                if(itemTime <= mTime){
                    holder.dateView.setText("2周前");
                }else if(itemTime <= mTime7){
                    holder.dateView.setText("7天前");
                }else if(itemTime <= mTime4){
                    holder.dateView.setText("4天前");
                }else if(itemTime <= mTime2){
                    holder.dateView.setText("2天前");
                }else {
                    String date = DateUtil.formatDate(itemTime);
                    holder.dateView.setText(date);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    public class HeaderHolder {
        public TextView dateView;
    }
    /**
     * Keyword to highlight. Null means rows are shown without highlighting.
     */
    public String lp = null;
    public void setLp(String lp){
        this.lp = lp;
    }

    public String[] kwArray;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = convertView;
        try{
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView2 = mInflater.inflate(R.layout.item_fhl_history, parent, false);
                holder.title = (TextView)convertView2.findViewById(R.id.tv_timu);
                holder.dynasty = (TextView)convertView2.findViewById(R.id.tv_chaodai);
                holder.author = (TextView)convertView2.findViewById(R.id.tv_zuozhe);
                holder.line1 = (TextView)convertView2.findViewById(R.id.tv_text_line1);
                holder.line2 = (TextView)convertView2.findViewById(R.id.tv_text_line2);
                TextView lpView = (TextView)convertView2.findViewById(R.id.tv_lp);
                // Set once when a row is inflated, and recycled rows keep it.
                holder.title.getPaint().setFakeBoldText(true);
                convertView2.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions past the end of the list leave the row unchanged.
            if(mList != null && mList.size() > position) {
                FhlHistory item = mList.get(position);
                holder.title.setText("《" + item.timu + "》");
                holder.dynasty.setText(item.chaoDai);
                holder.author.setText(item.zuozhe);
                // getSystemShiju picks lines out of yuanwen for the keyword. One line fills line1
                // and hides line2. Two lines fill both rows and highlight whichever one contains
                // the keyword first, so line1 wins when both contain it. Any other result shows
                // the whole yuanwen in line1.
                List<String> list = StringTools.getSystemShiju(item.yuanwen, lp);
                if(list != null && list.size()==1){
                    holder.line2.setVisibility(View.GONE);
                    formatLp(list.get(0), holder.line1);
                }else if(list != null && list.size()==2) {
                    holder.line1.setText(list.get(0));
                    holder.line2.setText(list.get(1));
                    holder.line2.setVisibility(View.VISIBLE);
                    if(list.get(0).contains(lp)){
                        formatLp(list.get(0), holder.line1);
                    }else {
                        formatLp(list.get(1), holder.line2);
                    }
                }else{
                    holder.line2.setVisibility(View.GONE);
                    formatLp(item.yuanwen, holder.line1);
                }
            }
            return convertView2;
        }catch (Exception e){
            LogUtil.error(TAG, "ShiciAdapter getView", e);
        }
        return convertView2;
    }
    /**
     * Styles only the first occurrence of lp, from index to index + lp.length(), with a size span
     * and a red colour span. For text "abcab" and lp "ab", index is 0 and chars 0–2 are styled,
     * while the second "ab" stays plain. Text that does not contain lp is shown unstyled.
     */
    public void formatLp(String text, TextView textView, String lp) {
        int index = text.indexOf(lp);
        if(index >= 0){
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            builder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index+lp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.RED), index, index+lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        }else{
            textView.setText(text);
        }
    }
    /**
     * Applies the same first-occurrence styling as the three-argument version, but with the field
     * lp, and shows plain text while lp is null.
     */
    public void formatLp(String text, TextView textView) {
        if(lp != null) {
            int index = text.indexOf(lp);
            if (index >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                builder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index + lp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.RED), index, index + lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(builder);
            } else {
                textView.setText(text);
            }
        }else{
            textView.setText(text);
        }
    }
    private void formatArrayKw(String text, TextView textView) {
        List<StringTools.KwIndex> list = StringTools.getLpIndexList(text, kwArray);
        if(list != null && list.size() != 0){
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            for(int i=0;i < list.size(); i++) {
                StringTools.KwIndex kwIndex = list.get(i);
                int index = kwIndex.index;
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                builder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index + kwIndex.kw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.RED), index, index + kwIndex.kw.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(builder);
        }else{
            textView.setText(text);
        }
    }
    public static class ViewHolder {
        public TextView title;
        public TextView dynasty;
        public TextView author;
        public TextView line1;
        public TextView line2;
    }
}
