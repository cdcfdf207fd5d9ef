/*
 * Binds FhlInfo entries into rows. Each row has a flag icon chosen from isShiju, isRepet and
 * isHege; a count block shown only for the current user's entries; and the timu, chaoDai and
 * zuozhe of the attached Fhl. The text lines come from shiju or from a regrouped yuanwen, and
 * formatLp enlarges and colors the lp keyword in them. An ask icon appears only in duilian mode,
 * for single-line entries that are neither hege nor repeated. The count pattern and the keyword
 * color and size are read once in the constructor.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.utils.NumberTools;
import com.md.fhl.utils.UserManager;

import java.util.List;

import unnamed.LogUtil;

public class FhlAdapter extends BaseAdapterEx<FhlInfo> {

    /**
     * Used only by the two-argument formatLp overload; getView always styles with each item's own
     * lp.
     */
    public String mLp = null;
    /**
     * Pattern filled by String.format with the entry's count after NumberTools.numberToChinese has
     * converted it.
     */
    public String fhl_count_text;

    public int fhl_lp_color;
    public int fhl_lp_size;
    /**
     * When false, setAskImgState always hides the ask icon.
     */
    public boolean isDuiLian = false;

    public FhlAdapter(Context context, List<FhlInfo> data, boolean duilian) {
        super(context, data);

        // Resources are read once here instead of on every bind.
        fhl_count_text = context.getResources().getString(R.string.fhl_count_text);

        fhl_lp_color = context.getResources().getColor(R.color.fhl_lp_color);
        fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_text_size);

        isDuiLian = duilian;
    }

    public static class FhlViewHolder {
        public RelativeLayout container;
        public TextView chaoDai;
        public TextView zuozhe;
        public TextView timu;
        public TextView shiju1;
        public TextView shiju2;
        public TextView countText;
        public LinearLayout shijuLayout;
        public ImageView flagImage;
        public ImageView askImage;
        public View countLayout;
    }

    /**
     * Splits on CRLF and rejoins so that a CRLF goes before each even-indexed piece after the
     * first, which joins lines in pairs. For example, "a\r\nb\r\nc\r\nd" becomes [a,b,c,d], and
     * the loop builds "ab\r\ncd". An empty yuanwen gives [""], so the result is "".
     */
    private String getYuanWen(String yuanwen) {
        String content;
        String[] items;
        items = yuanwen.split("\r\n");
        if (items != null && items.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < items.length; i++) {
                if (i > 0 && i % 2 == 0) {
                    sb.append("\r\n");
                    sb.append(items[i]);
                } else {
                    sb.append(items[i]);
                }
            }

            content = sb.toString();
        } else {
            content = null;
        }
        return content;
    }

    /**
     * The icon is visible only when isDuiLian is true, the entry is neither hege nor repeated, and
     * shiju has at most one line. A null shiju throws inside the condition, and the catch hides
     * the icon.
     */
    private void setAskImgState(FhlInfo fhlInfo, FhlViewHolder viewHolder) {
        try {
            if (!isDuiLian || fhlInfo.isHege || fhlInfo.isRepet
                    || fhlInfo.shiju.size() > 1) {
                viewHolder.askImage.setVisibility(View.GONE);
            } else {
                viewHolder.askImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            viewHolder.askImage.setVisibility(View.GONE);
        }
    }

    /**
     * 题目的关键局 设置为特殊颜色 lp代表关键词语
     *
     * @param lp
     * @param shiju
     * @param textView
     */
    public void formatLp(String lp, String shiju, TextView textView, boolean isTrue) {
        // Only the first occurrence of lp is styled. With shiju "abcde" and lp "cd", index is 2
        // and both spans cover 2 to 4. A null lp or an lp that is not found shows the plain text;
        // with a non-null lp, shiju must not be null.
        if (lp != null) {
            int index = shiju.indexOf(lp);
            if (index >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        shiju);
                builder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index
                        + lp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // isTrue selects fhl_lp_color, and anything else gets Color.RED; getView passes
                // isFlhMine here.
                if (isTrue) {
                    builder.setSpan(new ForegroundColorSpan(
                                    fhl_lp_color), index, index + lp.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(
                                    Color.RED), index, index + lp.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                textView.setText(builder);
            } else {
                textView.setText(shiju);
            }
        } else {
            textView.setText(shiju);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            FhlViewHolder viewHolder;
            // Only a null view is inflated; a reused view is assumed to hold an FhlViewHolder tag.
            if (convertView == null) {
                viewHolder = new FhlViewHolder();
                convertView = mInflater.inflate(R.layout.fhl_item, parent, false);
                viewHolder.container = (RelativeLayout) convertView.findViewById(
                        R.id.content_layout);
                viewHolder.timu = (TextView) convertView.findViewById(R.id.timu);
                viewHolder.chaoDai = (TextView) convertView.findViewById(
                        R.id.chaodai_text);
                viewHolder.zuozhe = (TextView) convertView.findViewById(
                        R.id.zuozhe_text);
                viewHolder.shiju1 = (TextView) convertView.findViewById(
                        R.id.shiju1_text);
                viewHolder.shiju2 = (TextView) convertView.findViewById(
                        R.id.shiju2_text);
                viewHolder.countText = (TextView) convertView.findViewById(
                        R.id.count_text);
                TextView dayText = (TextView) convertView.findViewById(
                        R.id.day_text);
                viewHolder.shijuLayout = (LinearLayout) convertView.findViewById(
                        R.id.shiju_layout);
                viewHolder.flagImage = (ImageView) convertView.findViewById(
                        R.id.flag_image);
                viewHolder.askImage = (ImageView) convertView.findViewById(
                        R.id.ask_image);
                viewHolder.countLayout = convertView.findViewById(
                        R.id.count_layout);

                // Bold is set once at inflation because every row shares it.
                viewHolder.countText.getPaint().setFakeBoldText(true);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FhlViewHolder) convertView.getTag();
            }

            // Binding is skipped past the end of the list; a negative position throws inside the
            // try and is only logged.
            if (mList != null && mList.size() > position) {
                FhlInfo fhlInfo = mList.get(position);

                // 设置标记图片状态
                if (!fhlInfo.isShiju) {// 非古诗
                    viewHolder.flagImage.setImageResource(
                            R.drawable.wrong_flag);
                    viewHolder.flagImage.setVisibility(View.VISIBLE);
                } else {
                    if (fhlInfo.isRepet) {// 重复
                        viewHolder.flagImage.setImageResource(
                                R.drawable.flag_chongfu);
                        viewHolder.flagImage.setVisibility(View.VISIBLE);
                    } else {
                        if (fhlInfo.isHege) {// 合格
                            viewHolder.flagImage.setVisibility(View.GONE);
                        } else {// 不合格
                            viewHolder.flagImage.setImageResource(
                                    R.drawable.flag_buhege);
                            viewHolder.flagImage.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // 自己的飞花令显示次数
                boolean isFlhMine = false;
                // Only the logged-in user's entries show the count block and the container. For
                // these, isFlhMine is true, so their keyword uses fhl_lp_color, while other users'
                // keywords are red.
                if (fhlInfo.userId == UserManager.getUserId()) {
                    String countNum = NumberTools.numberToChinese(fhlInfo.count);
                    String countString = String.format(fhl_count_text, countNum);
                    viewHolder.countLayout.setVisibility(
                            View.VISIBLE);
                    viewHolder.countText.setText(countString);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    if (fhlInfo.isShiju) {
                        viewHolder.shijuLayout.setVisibility(
                                View.VISIBLE);
                    } else {
                        viewHolder.shijuLayout.setVisibility(View.GONE);
                    }

                    isFlhMine = true;
                } else {
                    viewHolder.countLayout.setVisibility(View.GONE);
                    viewHolder.shijuLayout.setVisibility(View.VISIBLE);
                    viewHolder.container.setVisibility(View.GONE);
                }

                Fhl fhl = fhlInfo.fhl;

                // A missing Fhl is replaced by an empty one, so the three setText calls below do
                // not dereference null.
                if (fhl == null) {
                    fhl = new Fhl();
                }

                viewHolder.timu.setText("《" + fhl.timu + "》");
                viewHolder.chaoDai.setText(fhl.chaoDai);
                viewHolder.zuozhe.setText(fhl.zuozhe);
                // With one line, shiju2 is hidden and the keyword is styled in shiju1.
                if (fhlInfo.shiju != null && fhlInfo.shiju.size() == 1) {
                    viewHolder.shiju2.setVisibility(View.GONE);
                    formatLp(fhlInfo.lp, fhlInfo.shiju.get(0), viewHolder.shiju1, isFlhMine);
                } else if (fhlInfo.shiju != null && fhlInfo.shiju.size() == 2) {
                    viewHolder.shiju1.setText(fhlInfo.shiju.get(0));
                    viewHolder.shiju2.setText(fhlInfo.shiju.get(1));
                    viewHolder.shiju2.setVisibility(View.VISIBLE);
                    if (fhlInfo.lp != null && fhlInfo.shiju.get(0).contains(fhlInfo.lp)) {
                        formatLp(fhlInfo.lp, fhlInfo.shiju.get(0), viewHolder.shiju1, isFlhMine);
                    } else {
                        formatLp(fhlInfo.lp, fhlInfo.shiju.get(1), viewHolder.shiju2, isFlhMine);
                    }
                } else {
                    // A null shiju or one with more than two lines falls back to the regrouped
                    // yuanwen, or "" when there is none.
                    String content;

                    content = fhl.yuanwen != null ? getYuanWen(fhl.yuanwen) : "";

                    viewHolder.shiju2.setVisibility(View.GONE);
                    formatLp(fhlInfo.lp, content, viewHolder.shiju1, isFlhMine);
                }

                // Run last, after the text, so the icon reflects this entry even on a reused row.
                setAskImgState(fhlInfo, viewHolder);
            }
        } catch (Exception e) {
            // Errors are logged, and the possibly half-bound view is still returned.
            LogUtil.error(TAG, "FhlAdapter getView", e);
        }
        return convertView;
    }

    /**
     * Affects only the two-argument formatLp, not getView.
     */
    public void setLp(String lp) {
        this.mLp = lp;
    }

    public void formatLp(String shiju, TextView textView, boolean isTure) {
        formatLp(mLp, shiju, textView, isTure);
    }
}
