/*
 * Fills list rows for reference poems: each row shows a Fhl item's title in book-title marks, its
 * dynasty and author, and one or two lines of the poem with the lp text enlarged and coloured red.
 * getView asks StringTools.getCankaoShiju for the lines of the item's yuanwen that match
 * cankao.kw, then passes the chosen line to formatLp, which reads cankao.lp. Every row shares the
 * same Cankao object, and it has to be supplied through setParam before the list is drawn.
 */
package com.md.fhl.adapter.game;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.Cankao;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.utils.StringTools;

import java.util.List;

import unnamed.LogUtil;

/**
 * 参考诗句列表的Adapter，高亮显示lp
 */

public class FhlAskAdapter extends BaseAdapterEx<Fhl>
{

    /**
     * Both values are read once from resources in the constructor; formatLp uses fhl_lp_size,
     * turned into whole pixels by the int cast, as the absolute text size of the matched lp.
     */
    public int fhl_lp_color, fhl_lp_size;
    /**
     * Shared by all rows: kw decides which poem lines are shown and lp is the text highlighted in
     * them; getView dereferences it, so it must be set through setParam first.
     */
    public Cankao cankao;//参考的参数对象

    public FhlAskAdapter(Context context, List<Fhl> list)
    {
        super(context, list);
        fhl_lp_color = context.getResources().getColor(R.color.fhl_keyword_highlight);
        fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_keyword_text_size);
    }

    /**
     * Highlights only the first occurrence of cankao.lp; when lp is null or not found the plain
     * string is set, which also replaces any span left on a recycled view.
     */
    public void formatLp(String str, TextView textView)
    {

        if (cankao.lp != null)
        {
            int index = str.indexOf(cankao.lp);
            if (index >= 0)
            {
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                // Both spans cover the same range; for example str "abcde" with lp "cd" gives
                // index 2, so characters 2 and 3 are enlarged and turned red.
                builder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index +
                        cankao.lp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.RED), index, index + cankao.lp.length(), Spannable
                        .SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(builder);
            }
            else
            {
                textView.setText(str);
            }
        }
        else
        {
            textView.setText(str);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try
        {
            AskViewHolder holder;
            if (convertView == null)
            {
                holder = new AskViewHolder();
                convertView = mInflater.inflate(R.layout.item_fhl_ask, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.fhl_title);
                holder.dynastyView = (TextView) convertView.findViewById(R.id.fhl_dynasty);
                holder.authorView = (TextView) convertView.findViewById(R.id.fhl_author);
                holder.firstLineView = (TextView) convertView.findViewById(R.id.fhl_first_line);
                holder.secondLineView = (TextView) convertView.findViewById(R.id.fhl_second_line);
                convertView.setTag(holder);
            }
            else
            {
                holder = (AskViewHolder) convertView.getTag();
            }
            if (mList != null && mList.size() > position)
            {
                Fhl item = mList.get(position);
                holder.titleView.setText("《" + item.timu + "》");
                holder.dynastyView.setText(item.chaoDai);
                holder.authorView.setText(item.zuozhe);
                // The number of returned lines decides the layout: one line hides the second view,
                // two lines use both, and any other count, including a null result, falls back to
                // the whole original text.
                List<String> result = StringTools.getCankaoShiju(item
                        .yuanwen, cankao.kw);
                if (result != null && result.size() == 1)
                {
                    holder.secondLineView.setVisibility(View.GONE);
                    formatLp(result.get(0), holder.firstLineView);
                }
                else if (result != null && result.size() == 2)
                {
                    holder.firstLineView.setText(result.get(0));
                    holder.secondLineView.setText(result.get(1));
                    holder.secondLineView.setVisibility(View.VISIBLE);
                    boolean bl = StringTools.isTheSameLength(cankao.userSpeak, result);
                    if (bl)
                    {
                        // Only the line containing lp is passed to formatLp; the other line keeps
                        // the plain text set just above.
                        if (result.get(0).contains(cankao.lp))
                        {
                            formatLp(result.get(0), holder.firstLineView);
                        }
                        else
                        {
                            formatLp(result.get(1), holder.secondLineView);
                        }
                    }
                    else
                    {
                        if (result.get(0).contains(cankao.lp))
                        {
                            formatLp(result.get(0), holder.firstLineView);
                        }
                        else
                        {
                            formatLp(result.get(1), holder.secondLineView);
                        }
                    }
                }
                else
                {
                    holder.secondLineView.setVisibility(View.GONE);
                    formatLp(item.yuanwen, holder.firstLineView);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while binding, such as a null cankao, is logged and the row is still
            // returned, possibly only partly filled.
            LogUtil.error(TAG, "FhlAllAdapter getView", e);
        }
        return convertView;
    }

    public void setParam(Cankao cankao)
    {
        this.cankao = cankao;
    }

    public static class AskViewHolder
    {
        public TextView titleView;
        public TextView dynastyView;
        public TextView authorView;
        public TextView firstLineView;
        public TextView secondLineView;
    }

}
