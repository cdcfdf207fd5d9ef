/*
 * Renders ShiciBase poems as rows showing the dynasty, the title in 《》, the author, one or two
 * lines of the poem and an optional textbook label. Keywords given through setKeyword are
 * highlighted in red at a larger text size using spans. The two-argument formatLp passes the whole
 * keyword array to StringTools.getLpIndexList. The three-argument overload marks only the first
 * occurrence of a single keyword. Only the first keyword decides which lines of the poem are
 * extracted. updateList, setFlag and setKeyword each change state and then call
 * notifyDataSetChanged.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.ShiciBase;
import com.md.fhl.utils.StringTools;

import java.util.List;

import unnamed.LogUtil;

public class ShiciAdapter extends BaseAdapterEx<ShiciBase> {
    /**
     * When true, a row shows its keben label if that label is non-empty.
     */
    public boolean showJiaocai = false;
    /**
     * The pixel size for highlighted text, read once from a dimension resource and truncated to
     * int.
     */
    public int fhl_lp_size;
    /**
     * A null or empty array turns highlighting off, and sentence extraction then goes through
     * getShiciList.
     */
    public String[] kwArray;

    public ShiciAdapter(Context context, List<ShiciBase> items) {
        super(context, items);
        fhl_lp_size = (int) context.getResources().getDimension(R.dimen.default_fhl_lp_size);
    }

    /**
     * Each KwIndex gives a start index and the matched kw, and the span covers the range from
     * index to index plus kw.length(). For text "abcde" with kw "bc" at index 1, characters 1 up
     * to 3 are enlarged and colored.
     */
    private void formatArrayKw(String text, TextView mView) {
        List<StringTools.KwIndex> kwIndexList = StringTools.getLpIndexList(text, kwArray);
        // With no matches, the plain string is set and no SpannableStringBuilder is created.
        if (kwIndexList == null || kwIndexList.size() == 0) {
            mView.setText(text);
            return;
        }
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
        for (int i = 0; i < kwIndexList.size(); i++) {
            StringTools.KwIndex item = kwIndexList.get(i);
            int index = item.index;
            textBuilder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index
                    + item.kw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color span is EXCLUSIVE_INCLUSIVE, so text later inserted right after the match
            // would also turn red. The size span, being exclusive at both ends, would not grow.
            textBuilder.setSpan(new ForegroundColorSpan(Color.RED), index, index
                    + item.kw.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mView.setText(textBuilder);
    }

    /**
     * Only the first occurrence found by indexOf is highlighted. A null keyword makes
     * String.indexOf throw.
     */
    public void formatLp(String text, TextView mView, String keyword) {
        int i = text.indexOf(keyword);
        if (i >= 0) {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
            textBuilder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), i, i
                    + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textBuilder.setSpan(new ForegroundColorSpan(Color.RED), i, i
                    + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mView.setText(textBuilder);
        } else
            mView.setText(text);
    }

    /**
     * Without keywords the text is set unstyled, which also clears any spans left from a previous
     * bind.
     */
    public void formatLp(String text, TextView mView) {
        if (kwArray != null && kwArray.length > 0) {
            formatArrayKw(text, mView);
        } else
            mView.setText(text);
    }

    @Override
    public View getView(int i, View convertView,
                        ViewGroup viewgroup) {
        // Any exception while binding is logged, and the row is returned as it is.
        try {
            ShiciViewHolder holder;
            // Only a null convertView is inflated, so a recycled view is expected to carry a
            // ShiciViewHolder tag.
            if (convertView == null) {
                holder = new ShiciViewHolder();
                convertView = mInflater.inflate(R.layout.shici_item_view, viewgroup, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.dynastyView = (TextView) convertView.findViewById(R.id.dynasty);
                holder.authorView = (TextView) convertView.findViewById(R.id.author);
                holder.sentenceView = (TextView) convertView.findViewById(R.id.sentence);
                holder.sentenceTwoView = (TextView) convertView.findViewById(R.id.sentenceTwo);
                holder.textbookView = (TextView) convertView.findViewById(R.id.textbook);
                // Fake bold is applied to the title's paint once, at inflation, and stays with the
                // recycled view.
                holder.titleView.getPaint().setFakeBoldText(true);
                convertView.setTag(holder);
            } else {
                holder = (ShiciViewHolder) convertView.getTag();
            }
            // An index at or past the list size returns the row with its previous content.
            if (mList == null || mList.size() <= i) {
                return convertView;
            }
            ShiciBase item = mList.get(i);
            // The label is shown only when the flag is on and keben is non-null and non-empty.
            // Otherwise it is set to GONE, so a recycled row does not keep an old label.
            if (showJiaocai && item.keben != null && !item.keben.equals("")) {
                holder.textbookView.setText(item.keben);
                holder.textbookView.setVisibility(View.VISIBLE);
            } else
                holder.textbookView.setVisibility(View.GONE);
            holder.dynastyView.setText(item.chaodai);
            formatLp("《" + item.timu + "》", holder.titleView);
            formatLp(item.zuozhe, holder.authorView);
            // Only kwArray[0] drives line extraction, while highlighting below still uses the
            // whole array.
            String keyword = kwArray == null || kwArray.length <= 0 ? null : kwArray[0];
            List<String> shijuList;
            if (keyword != null)
                shijuList = StringTools.getAppShiju(item.yuanwen, keyword);
            else
                shijuList = StringTools.getShiciList(item.yuanwen, keyword);
            // One extracted line hides the second view. Two lines fill both views. Any other
            // result, including null, shows the full yuanwen in the first view.
            if (shijuList != null && shijuList.size() == 1) {
                holder.sentenceTwoView.setVisibility(View.GONE);
                formatLp(shijuList.get(0), holder.sentenceView);
            } else if (shijuList != null && shijuList.size() == 2) {
                holder.sentenceView.setText(shijuList.get(0));
                holder.sentenceTwoView.setText(shijuList.get(1));
                holder.sentenceTwoView.setVisibility(View.VISIBLE);
                formatLp(shijuList.get(0), holder.sentenceView);
                formatLp(shijuList.get(1), holder.sentenceTwoView);
            } else {
                holder.sentenceTwoView.setVisibility(View.GONE);
                formatLp(item.yuanwen, holder.sentenceView);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "ShiciAdapter getView", e);
        }
        return convertView;
    }

    /**
     * A null list is ignored. If no list is held yet, the caller's list object is adopted
     * directly. Otherwise the existing list is cleared and refilled in place.
     */
    public void updateList(List<ShiciBase> list) {
        if (list == null)
            return;
        if (mList == null) {
            mList = list;
        } else {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles the textbook label and redraws every visible row.
     */
    public void setFlag(boolean flag) {
        showJiaocai = flag;
        notifyDataSetChanged();
    }

    /**
     * The array is kept by reference, and a redraw reapplies highlighting and line extraction.
     */
    public void setKeyword(String[] keywords) {
        kwArray = keywords;
        notifyDataSetChanged();
    }

    public static class ShiciViewHolder {
        public TextView titleView;
        public TextView dynastyView;
        public TextView authorView;
        public TextView sentenceView;
        public TextView sentenceTwoView;
        public TextView textbookView;
    }
}
