/*
 * Fills list rows for submitted verse results, where each FhlInfo carries a result state, its lp,
 * the player's id and count, and the matched poem. getView picks a status stamp from isShiju,
 * isRepet and isHege. It shows the count header and owner mark only on the current user's rows. It
 * then shows one or two verse lines or the regrouped original text, and calls formatLp to enlarge
 * and colour lp: the highlight colour for the owner and red for others. setAskImgState then
 * decides whether the ask icon appears, which requires isDuiLian to be true.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.utils.UserManager;

import java.util.List;

import unnamed.LogUtil;

/**
 * 展示诗句结果列表的Adapter，高亮显示lp
 */

public class FhlChangeLpAdapter extends BaseAdapterEx<FhlInfo>
{
    public int fhl_lp_color, fhl_lp_size;
    /**
     * Format pattern for the owner's count header; getView fills it with item.count and appends
     * the item's lp.
     */
    public String fhl_count_text;
    //需要看的lp值
    public String mLp = null;
    //是否为对联，决定是否显示询问图标
    public boolean isDuiLian = false;

    /**
     * isDuiLian is fixed for the adapter's life; when it is false the ask icon stays hidden on
     * every row.
     */
    public FhlChangeLpAdapter(Context context, List<FhlInfo> list, boolean
            isDuiLian)
    {
        super(context, list);
        fhl_count_text = context.getResources().getString(R.string.fhl_count_text2);
        fhl_lp_color = context.getResources().getColor(R.color.fhl_keyword_highlight);
        fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_keyword_text_size);
        this.isDuiLian = isDuiLian;
    }

    public void setLp(String lp)
    {
        this.mLp = lp;
    }

    /**
     * Splits on CRLF and rejoins the pieces two per line: a CRLF goes before every even-indexed
     * piece after the first, so pieces a, b, c, d, e become "ab", CRLF, "cd", CRLF, "e". Returns
     * null only when the split leaves no pieces.
     */
    private String getYuanWen(String value)
    {
        String[] strings = value.split("\r\n");
        if (strings != null && strings.length > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < strings.length; i++)
            {
                String s = strings[i];
                if (i > 0 && i % 2 == 0)
                {
                    sb.append("\r\n");
                    sb.append(s);
                }
                else
                {
                    sb.append(s);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * The icon is shown only when isDuiLian is true, the entry is neither isHege nor isRepet, and
     * it has at most one verse line; a null shiju throws and the catch hides the icon.
     */
    private void setAskImgState(FhlInfo info, ChangeLpViewHolder holder)
    {
        try
        {
            if (!isDuiLian || info.isHege || info.isRepet || info.shiju.size() >
                    1)
            {
                holder.askImageView.setVisibility(View.GONE);
            }
            else
            {
                holder.askImageView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            holder.askImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first occurrence of lp gets the size and colour spans; isOwner picks fhl_lp_color
     * for the current user's rows and red otherwise, and a null lp or no match sets the plain
     * text.
     */
    public void formatLp(String lp, String str, TextView textView, boolean
            isOwner)
    {
        if (lp != null)
        {
            int index = str.indexOf(lp);
            if (index >= 0)
            {//如果有包括该字符
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                builder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index +
                        lp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (isOwner)
                {
                    builder.setSpan(new ForegroundColorSpan(fhl_lp_color), index, index +
                            lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                else
                {
                    builder.setSpan(new ForegroundColorSpan(Color.RED), index, index + lp.length(), Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                }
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

    /**
     * Overload that highlights the lp stored by setLp instead of an lp passed in.
     */
    public void formatLp(String str, TextView textView, boolean isOwner)
    {
        formatLp(mLp, str, textView, isOwner);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try
        {
            ChangeLpViewHolder holder;
            if (convertView == null)
            {
                holder = new ChangeLpViewHolder();
                convertView = mInflater.inflate(R.layout.item_fhl_change_lp, parent, false);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.fhl_content_layout);
                holder.titleView = (TextView) convertView.findViewById(R.id.fhl_title);
                holder.dynastyView = (TextView) convertView.findViewById(R.id.fhl_dynasty);
                holder.authorView = (TextView) convertView.findViewById(R.id.fhl_author);
                holder.firstLineView = (TextView) convertView.findViewById(R.id.fhl_first_line);
                holder.secondLineView = (TextView) convertView.findViewById(R.id.fhl_second_line);
                holder.countView = (TextView) convertView.findViewById(R.id.fhl_count);
                holder.lpView = (TextView) convertView.findViewById(R.id.fhl_lp);
                holder.shijuLayout = (LinearLayout) convertView.findViewById(R.id.fhl_shiju_layout);
                holder.statusImageView = (ImageView) convertView.findViewById(R.id.fhl_status);
                holder.askImageView = (ImageView) convertView.findViewById(R.id.fhl_ask);
                holder.ownerMarkView = convertView.findViewById(R.id.fhl_owner_mark);
                holder.countView.getPaint().setFakeBoldText(true);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ChangeLpViewHolder) convertView.getTag();
            }
            if (mList != null && mList.size() > position)
            {
                FhlInfo item = mList.get(position);
                // The checks run in order, so an unrecognised entry shows the weishibie stamp
                // whatever its other flags, a repeat shows the yinzhang stamp even if isHege is
                // also set, and only a passing non-repeat entry hides the stamp.
                if (!item.isShiju)
                {
                    holder.statusImageView.setImageResource(R.mipmap.weishibie);
                    holder.statusImageView.setVisibility(View.VISIBLE);
                }
                else if (item.isRepet)
                {
                    holder.statusImageView.setImageResource(R.mipmap.yinzhang);
                    holder.statusImageView.setVisibility(View.VISIBLE);
                }
                else if (item.isHege)
                {
                    holder.statusImageView.setVisibility(View.GONE);
                }
                else
                {
                    holder.statusImageView.setImageResource(R.mipmap.bu_hege);
                    holder.statusImageView.setVisibility(View.VISIBLE);
                }
                // The lp label appears only on rows that did not pass.
                if (item.isHege)
                {
                    holder.lpView.setVisibility(View.GONE);
                }
                else
                {
                    holder.lpView.setText(item.lp);
                    holder.lpView.setVisibility(View.VISIBLE);
                }
                boolean isOwner = false;
                // The current user's rows show the count header, owner mark and content layout,
                // and hide the verse block when the entry was not recognised; other players' rows
                // always show the verse block but no header.
                if (item.userId == UserManager.getUserId())
                {
                    // For a count of 3 the header is fhl_count_text formatted with 3, with item.lp
                    // appended directly after it.
                    String countStr = String.format(fhl_count_text, item.count);
                    countStr += "" + item.lp;
                    holder.ownerMarkView.setVisibility(View.VISIBLE);
                    holder.countView.setText(countStr);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    if (item.isShiju)
                    {
                        holder.shijuLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.shijuLayout.setVisibility(View.GONE);
                    }
                    isOwner = true;
                }
                else
                {
                    holder.ownerMarkView.setVisibility(View.GONE);
                    holder.shijuLayout.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.GONE);
                }
                Fhl fhl = item.fhl;
                // A missing poem is replaced by an empty Fhl so the title, dynasty and author
                // views can still be set.
                if (fhl == null)
                {
                    fhl = new Fhl();
                }
                holder.titleView.setText("《" + fhl.timu + "》");
                holder.dynastyView.setText(fhl.chaoDai);
                holder.authorView.setText(fhl.zuozhe);
                if (item.shiju != null && item.shiju.size() == 1)
                {
                    holder.secondLineView.setVisibility(View.GONE);
                    formatLp(item.lp, item.shiju.get(0), holder.firstLineView, isOwner);
                }
                else if (item.shiju != null && item.shiju.size() == 2)
                {
                    holder.firstLineView.setText(item.shiju.get(0));
                    holder.secondLineView.setText(item.shiju.get(1));
                    holder.secondLineView.setVisibility(View.VISIBLE);
                    // The lp null check keeps contains from receiving null; when the first line
                    // has no match, the second line gets the highlight attempt.
                    if (item.lp != null && item.shiju.get(0).contains(item.lp))
                    {
                        formatLp(item.lp, item.shiju.get(0), holder.firstLineView, isOwner);
                    }
                    else
                    {
                        formatLp(item.lp, item.shiju.get(1), holder.secondLineView, isOwner);
                    }
                }
                else
                {
                    // Any other line count falls back to the regrouped original text; a null
                    // yuanwen or null result becomes an empty string, so formatLp never calls
                    // indexOf on null.
                    String shiju = fhl.yuanwen != null ? getYuanWen(fhl.yuanwen) : null;
                    holder.secondLineView.setVisibility(View.GONE);
                    formatLp(item.lp, shiju != null ? shiju : "", holder.firstLineView, isOwner);
                }
                // Runs for every bound row, so a recycled view does not keep the icon state of its
                // previous item.
                setAskImgState(item, holder);
            }
        }
        catch (Exception e)
        {
            // Binding errors are logged and the possibly partial row is still returned, so the
            // list keeps its item count.
            LogUtil.error(TAG, "FhlAdapter getView", e);
        }
        return convertView;
    }

    public static class ChangeLpViewHolder
    {
        public RelativeLayout contentLayout;
        public TextView titleView;
        public TextView dynastyView;
        public TextView authorView;
        public TextView firstLineView;
        public TextView secondLineView;
        public TextView countView;
        public TextView lpView;
        public LinearLayout shijuLayout;
        public ImageView statusImageView;
        public ImageView askImageView;
        public View ownerMarkView;
    }


}
