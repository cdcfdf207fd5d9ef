/*
 * Fills the game history list, where each FhHistory entry is a play card made by one of two
 * members. setUser supplies the two GameMembersVo records. getView compares the entry's userId
 * with secondUser's: a match places the card on the right with that member's name, count and
 * avatar, and every other card goes on the left. It stamps the card by result state through
 * setYingzhang and shows one or two verse lines or the regrouped original text. It then calls
 * formatLp to highlight the lp fixed at construction: fhl_lp_color on the second member's cards
 * and red on the rest. setAskImgState finally decides on the ask icon.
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

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.game.FhHistory;
import com.md.fhl.bean.user.GameMembersVo;

import java.util.List;

import unnamed.LogUtil;

/**
 * 展示历史记录的卡牌列表adapter
 */

public class FhlHistoryAdapter extends BaseAdapterEx<FhHistory> {

    public int fhl_lp_color, fhl_lp_size;
    public String fhl_count_text;
    /**
     * Set once by the constructor and shared by every row; a null value turns off all
     * highlighting.
     */
    public String lp = null;
    /**
     * Supplied by setUser; setYingzhang reads secondUser.userId without a null check, so any card
     * that needs a stamp depends on setUser having been called with a second member.
     */
    public GameMembersVo firstUser = null, secondUser = null;

    public FhlHistoryAdapter(Context context, List<FhHistory> list, String lp) {
        super(context, list);
        this.lp = lp;
        fhl_count_text = context.getResources().getString(R.string.fhl_count_text);
        fhl_lp_color = context.getResources().getColor(R.color.fhl_keyword_highlight);
        fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_keyword_text_size);
    }

    /**
     * Regroups the original text at two CRLF-separated pieces per line, for example pieces a, b, c
     * become "ab", CRLF, "c"; returns null if the split leaves no pieces.
     */
    private String getYuanWen(String value) {
        String[] strings = value.split("\r\n");
        if (strings != null && strings.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                if (i > 0 && i % 2 == 0) {
                    sb.append("\r\n");
                    sb.append(s);
                } else {
                    sb.append(s);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Unlike the change-lp list there is no game-type check: the icon shows on any card that is
     * neither isHege nor isRepet and has at most one line, and a null shijuResult throws so the
     * catch hides it.
     */
    private void setAskImgState(FhHistory info, HistoryViewHolder holder) {
        try {
            if (info.isHege || info.isRepet || info.shijuResult.size() > 1) {
                holder.askImageView.setVisibility(View.GONE);
            } else {
                holder.askImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            holder.askImageView.setVisibility(View.GONE);
        }
    }

    /**
     * isSecond picks fhl_lp_color for the second member's cards and red for the others; only the
     * first match of lp gets spans, and a null lp or no match sets the plain text.
     */
    public void formatLp(String str, TextView textView, boolean isSecond) {
        if (lp != null) {
            int index = str.indexOf(lp);
            if (index >= 0) {//如果有包括该字符
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                builder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index +
                        lp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (isSecond) {
                    builder.setSpan(new ForegroundColorSpan(fhl_lp_color), index, index +
                            lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(Color.RED), index, index +
                            lp.length(), Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(builder);
            } else {
                textView.setText(str);
            }
        } else {
            textView.setText(str);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            HistoryViewHolder holder;
            if (convertView == null) {
                holder = new HistoryViewHolder();
                convertView = mInflater.inflate(R.layout.item_fhl_game_history, parent, false);
                RelativeLayout contentLayout = (RelativeLayout) convertView.findViewById(R.id.fhl_content_layout);
                holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.fhl_content_left);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.fhl_content_right);
                holder.titleView = (TextView) convertView.findViewById(R.id.fhl_title);
                holder.dynastyView = (TextView) convertView.findViewById(R.id.fhl_dynasty);
                holder.authorView = (TextView) convertView.findViewById(R.id.fhl_author);
                holder.firstLineView = (TextView) convertView.findViewById(R.id.fhl_first_line);
                holder.secondLineView = (TextView) convertView.findViewById(R.id.fhl_second_line);
                holder.firstNameView = (TextView) convertView.findViewById(R.id.fhl_first_name);
                holder.secondNameView = (TextView) convertView.findViewById(R.id.fhl_second_name);
                holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.fhl_content_bottom);
                holder.firstResultImageView = (ImageView) convertView.findViewById(R.id.fhl_first_ymark);
                holder.secondResultImageView = (ImageView) convertView.findViewById(R.id.fhl_second_ymark);
                holder.firstAvatarView = (ImageView) convertView.findViewById(R.id.history_alist_avatar_1);
                holder.secondAvatarView = (ImageView) convertView.findViewById(R.id.history_list_avatar_2);
                holder.askImageView = (ImageView) convertView.findViewById(R.id.fhl_ask);
                View ownerMarkView = convertView.findViewById(R.id.fhl_owner_mark);
                // Only the two name labels are drawn in fake bold.
                holder.firstNameView.getPaint().setFakeBoldText(true);
                holder.secondNameView.getPaint().setFakeBoldText(true);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            if (mList != null && mList.size() > position) {
                FhHistory item = mList.get(position);
                //判断正确状态
                if (!item.isShiju) {
                    // Order matters: unrecognised takes precedence over repeat and repeat over
                    // pass, so only a passing non-repeat card hides both stamps.
                    setYingzhang(holder, R.mipmap.weishibie, item);
                } else if (item.isRepet) {
                    setYingzhang(holder, R.mipmap.yinzhang, item);
                } else if (item.isHege) {
                    holder.firstResultImageView.setVisibility(View.GONE);
                    holder.secondResultImageView.setVisibility(View.GONE);
                } else {
                    setYingzhang(holder, R.mipmap.bu_hege, item);
                }
                Fhl fhl = item.fhl;
                // The count is formatted as a string and then wrapped with the member's nickname,
                // for example nickname A gives "A(" plus the formatted count plus ")"; without
                // firstUser the left card shows the bare formatted count.
                String countStr = String.format(fhl_count_text,
                        (item.count + ""));
                boolean isSecond = false;
                // Cards whose userId matches secondUser go on the right; every other userId goes
                // on the left, and so does every card when secondUser is null.
                if (secondUser != null && item.userId == secondUser.userId) {
                    countStr = secondUser.nickname + "(" + countStr + ")";
                    holder.secondNameView.setText(countStr);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.leftLayout.setVisibility(View.GONE);
                    if (item.isShiju) {
                        holder.bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE, unlike GONE, keeps the bottom block's space, so an
                        // unrecognised card of the second member keeps its layout while the verse
                        // is hidden.
                        holder.bottomLayout.setVisibility(View.INVISIBLE);
                    }
                    Glide.with(mContext).load(secondUser.avatar).apply(mHeaderOptions).into(holder
                            .secondAvatarView);
                    isSecond = true;
                } else {
                    // With no firstUser the avatar is not reloaded, so a recycled row keeps
                    // whatever image its view already held.
                    if (firstUser != null) {
                        countStr = firstUser.nickname + "(" + countStr + ")";
                        Glide.with(mContext).load(firstUser.avatar).apply(mHeaderOptions).into(holder
                                .firstAvatarView);
                    }
                    holder.firstNameView.setText(countStr);
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.leftLayout.setVisibility(View.VISIBLE);
                }
                holder.titleView.setText("《" + fhl.timu + "》");
                holder.dynastyView.setText(fhl.chaoDai);
                holder.authorView.setText(fhl.zuozhe);
                // One line hides the second view; two lines highlight whichever contains lp, or
                // the second when lp is null or absent from the first; zero lines, more than two,
                // or a null list fall back to the regrouped original text.
                if (item.shijuResult != null && item.shijuResult.size() > 0) {
                    int size = item.shijuResult.size();
                    if (size == 1) {
                        holder.secondLineView.setVisibility(View.GONE);
                        formatLp(item.shijuResult.get(0), holder.firstLineView, isSecond);
                    } else if (size == 2) {
                        holder.firstLineView.setText(item.shijuResult.get(0));
                        holder.secondLineView.setText(item.shijuResult.get(1));
                        holder.secondLineView.setVisibility(View.VISIBLE);
                        if (lp != null && item.shijuResult.get(0).contains(lp)) {
                            formatLp(item.shijuResult.get(0),
                                    holder.firstLineView, isSecond);
                        } else {
                            formatLp(item.shijuResult.get(1),
                                    holder.secondLineView, isSecond);
                        }
                    } else {
                        String shiju = getYuanWen(fhl.yuanwen);
                        holder.secondLineView.setVisibility(View.GONE);
                        formatLp(shiju, holder.firstLineView, isSecond);
                    }
                } else {
                    String shiju = getYuanWen(fhl.yuanwen);
                    holder.secondLineView.setVisibility(View.GONE);
                    formatLp(shiju, holder.firstLineView, isSecond);
                }
                setAskImgState(item, holder);
            }
        } catch (Exception e) {
            // Binding errors are logged and the possibly partial row is still returned, so the
            // list keeps its item count.
            LogUtil.error(TAG, "FhlAllAdapter getView", e);
        }
        return convertView;
    }

    /**
     * Shows the stamp on the side where the card is drawn and hides the other side's stamp, so a
     * recycled row never shows two stamps at once.
     */
    private void setYingzhang(HistoryViewHolder holder, int res, FhHistory item) {
        if (item.userId == secondUser.userId) {
            holder.secondResultImageView.setImageResource(res);
            holder.secondResultImageView.setVisibility(View.VISIBLE);
            holder.firstResultImageView.setVisibility(View.GONE);
        } else {
            holder.firstResultImageView.setImageResource(res);
            holder.firstResultImageView.setVisibility(View.VISIBLE);
            holder.secondResultImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Call this before the list is bound: getView reads both members for names, avatars and which
     * side a card is drawn on.
     */
    public void setUser(GameMembersVo firstUser, GameMembersVo secondUser) {
        this.firstUser = firstUser;
        this.secondUser = secondUser;
    }

    public static class HistoryViewHolder {
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;

        public TextView titleView;
        public TextView dynastyView;
        public TextView authorView;
        public TextView firstLineView;
        public TextView secondLineView;

        public TextView firstNameView;
        public TextView secondNameView;
        public LinearLayout bottomLayout;

        public ImageView firstResultImageView, secondResultImageView;

        public ImageView firstAvatarView, secondAvatarView;

        public ImageView askImageView;
    }

}
