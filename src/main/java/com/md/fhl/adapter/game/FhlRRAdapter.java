/*
 * Binds each GmFhlHistory record to a chat-style history_item_view row: a name and avatar on the
 * left or right, a stamp image on the same side, the poem's title, dynasty and author, one or two
 * verse lines with the lp text enlarged and coloured, and an ask icon. getView chooses the side
 * first, then the stamp, then the verse. The side it chooses sets isRightText, which setYingzhang
 * and formatLp then read. The side depends on isLook and on the memberMap entry for the record's
 * userId, so setMemberMap must be called before rows are drawn. Any exception while binding is
 * logged, and the row is returned as far as it was bound.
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
import com.md.fhl.bean.game.GmFhlHistory;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.utils.UserManager;

import java.util.HashMap;
import java.util.List;

import unnamed.LogUtil;

public class FhlRRAdapter extends BaseAdapterEx<GmFhlHistory> {
    /**
     * Chooses the placement rule in getView. When true, the room's main member goes on the left
     * and everyone else on the right. When false, the signed-in user goes on the right and
     * everyone else on the left.
     */
    public boolean isLook=false;
    /**
     * A format string that getView fills with the record's countHuihe to build the name label;
     * when a nickname exists the label becomes nickname(label).
     */
    public String fhl_count_text;
    public int fhl_lp_color;
    public int fhl_lp_size;//lp字体大小
    public FhlRRAdapter(Context context, List<GmFhlHistory> list,boolean isLook) {
        super(context, list);
        this.isLook = isLook;
        fhl_count_text=context.getResources().getString(R.string.fhl_count_text);
        fhl_lp_color=context.getResources().getColor(R.color.red);
        // getDimension returns pixels and the cast truncates them; AbsoluteSizeSpan(int) in
        // formatLp also takes pixels, so the enlarged lp keeps this size.
        fhl_lp_size=(int) context.getResources().getDimension(R.dimen.lp_char_size);
    }

    public void setMemberMap(HashMap<Long, GameMembersVo> memberMap) {
        this.memberMap = memberMap;
    }
    /**
     * Keyed by userId. getView reads it for every row with no null check, so a null map throws,
     * gets logged, and leaves the row unbound. setMemberMap does not refresh the list by itself.
     */
    public HashMap<Long, GameMembersVo>memberMap=null;
    /**
     * Rejoins text split at each \r\n so the pieces pair up two per line: a break is put back only
     * before each even-indexed piece after the first. Example: "a\r\nb\r\nc\r\nd\r\ne" splits into
     * five pieces and becomes "ab\r\ncd\r\ne". Input made only of separators splits to an empty
     * array and returns null.
     */
    private String getYuanWen(String temp)
    {
       String [] strs=temp.split("\r\n");
        if(strs!=null&&strs.length>0)
        {
            StringBuilder sb=new StringBuilder();
            for(int i=0;i<strs.length;i++)
            {
                if(i>0&&((i%2)==0)) {
                    sb.append("\r\n");
                    sb.append(strs[i]);
                }
                else
                    sb.append(strs[i]);
            }
            return sb.toString();
        }
        return null;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder=null;
            // Only a newly inflated row looks up its views. A recycled row reuses the ViewHolder
            // in its tag, so every branch below must set each view's state or values from another
            // record stay visible.
            if (convertView == null) {
                holder=new ViewHolder();
                convertView = mInflater.inflate(R.layout.history_item_view, parent,
                        false);
                RelativeLayout messageItem = (RelativeLayout) convertView.findViewById(R.id.message_item);
                holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.leftLayout);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.rightLayout);
                holder.timuText = (TextView) convertView.findViewById(R.id.timu);
                holder.chaodaiText = (TextView) convertView.findViewById(R.id.chaodai);
                holder.zuozheText = (TextView) convertView.findViewById(R.id.zuozhe);
                holder.speakFirstText = (TextView) convertView.findViewById(R.id.speakFirstPart);
                holder.speakSecondText = (TextView) convertView.findViewById(R.id.speakSecondPart);
                holder.leftNameText = (TextView) convertView.findViewById(R.id.leftTxName);
                holder.rightNameText = (TextView) convertView.findViewById(R.id.rightTxName);
                holder.souxuliuLayout = (LinearLayout) convertView.findViewById(R.id.souxuliu);
                holder.leftZhangImg = (ImageView) convertView.findViewById(R.id.left_img);
                holder.rightZhangImg = (ImageView) convertView.findViewById(R.id.right_img);
                holder.leftTxImg = (ImageView) convertView.findViewById(R.id.leftTx);
                holder.rightTxImg = (ImageView) convertView.findViewById(R.id.rightTx);
                holder.askImg= (ImageView) convertView.findViewById(R.id.ask_img);
                View mainHead = convertView.findViewById(R.id.main_head);
                holder.leftNameText.getPaint().setFakeBoldText(true); // 设置粗体
                holder.rightNameText.getPaint().setFakeBoldText(true);
                convertView.setTag(holder);
            }
            else
                holder=(ViewHolder)convertView.getTag();
            if(mList!=null&&mList.size()>position) {
                GmFhlHistory bean = mList.get(position);
                boolean isRightText=false;//是否是右侧显示文字
                String username=String.format(fhl_count_text,""+bean.countHuihe);
                GameMembersVo member=memberMap.get(bean.userId);
                // With no member entry, the row goes on the left with no avatar and isRightText
                // stays false. The stamp and lp colour then use the left-side settings.
                if(member!=null)
                {
                    if(member.nickname!=null)
                        username=member.nickname+"("+username+")";
                    if(isLook)//围观状态，主角显示在左侧
                    {
                        if(member.isMain)//房主显示左侧
                        {
                            setLeft(holder,member,username,bean);
                        }
                        else
                        {
                            setRight( holder,member,username,bean);
                            isRightText=true;
                        }
                    }
                    else//非围观状态，自己在右侧，其他在左侧
                    {
                        // The record's userId is compared with the signed-in user's id, so only
                        // that user's own records go on the right.
                        if(bean.userId!=UserManager.getUserId()) {
                            setLeft(holder, member, username,bean);
                        }
                        else {
                            setRight(holder, member, username,bean);
                            isRightText=true;
                        }
                    }
                }
                else
                {
                    holder.leftNameText.setText(username);
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.leftLayout.setVisibility(View.VISIBLE);
                    // Clearing the avatar keeps a recycled row from showing another member's
                    // picture.
                    holder.leftTxImg.setImageDrawable(null);
                }
                // isRepet is tested before isHege, so a record with both flags set shows the
                // repeat stamp and not the hidden state.
                if(bean.isShiju)
                {
                    if(bean.isRepet)//重复拼诗
                        setYingzhang(holder,R.drawable.ic_repet_zhang,isRightText);
                    else if(bean.isHege)//合格
                    {
                        holder.leftZhangImg.setVisibility(View.GONE);
                        holder.rightZhangImg.setVisibility(View.GONE);
                    }
                    else//正常拼诗
                    {
                        setYingzhang(holder,R.drawable.ic_hege_zhang,isRightText);
                    }
                }
                else//未拼诗显示未图章
                {
                   setYingzhang(holder,R.drawable.ic_weipin_zhang,isRightText);
                }


                // This runs after setLeft, which always shows souxuliuLayout, so this block sets
                // its final visibility. Non-verse rows keep the space as INVISIBLE and blank the
                // three texts so a recycled row loses its old title.
                if(bean.isShiju) {
                    holder.timuText.setText("《"+bean.timu+"》");
                    holder.chaodaiText.setText(bean.chaoDai);
                    holder.zuozheText.setText(bean.zuoZhe);
                    holder.souxuliuLayout.setVisibility(View.VISIBLE);
                }else
                {
                    holder.souxuliuLayout.setVisibility(View.INVISIBLE);
                    holder.timuText.setText("");
                    holder.chaodaiText.setText("");
                    holder.zuozheText.setText("");
                }

                // Verse source: with no split result, the paired shijuSpeak from getYuanWen is
                // highlighted. One part goes to the first line and two parts fill both lines. More
                // than two parts fall back to the raw shijuSpeak in the first line.
                if(bean.shijuResult==null||bean.shijuResult.size()<=0)
                {
                    String temp=getYuanWen(bean.shijuSpeak);
                    holder.speakSecondText.setVisibility(View.GONE);
                    formatLp(temp,holder.speakFirstText,isRightText,bean.lp);

                }
                else
                {
                    int len=bean.shijuResult.size();
                    if(len==1)
                    {
                        holder.speakSecondText.setVisibility(View.GONE);
                        formatLp(bean.shijuResult.get(0),holder.speakFirstText,isRightText,bean.lp);
                    }
                    else if(len==2)
                    {
                        holder.speakFirstText.setText(bean.shijuResult.get(0));
                        holder.speakSecondText.setText(bean.shijuResult.get(1));
                        holder.speakSecondText.setVisibility(View.VISIBLE);
                        // Only one line is highlighted: the first if it contains lp, otherwise the
                        // second. If the second lacks lp too, formatLp just sets plain text there.
                        // Example: with parts "ab" and "cd" and lp "c", the second line is
                        // highlighted.
                        if(bean.lp!=null&&bean.shijuResult.get(0).contains(bean.lp))
                            formatLp(bean.shijuResult.get(0),holder.speakFirstText,isRightText,bean.lp);
                        else
                         formatLp(bean.shijuResult.get(1),holder.speakSecondText,isRightText,bean.lp);
                    }
                    else
                    {
                        holder.speakSecondText.setVisibility(View.GONE);
                        formatLp(bean.shijuSpeak,holder.speakFirstText,isRightText,bean.lp);
                    }
                }
                setAskImgState(bean,holder);

            }

        } catch (Exception e) {
            LogUtil.error(TAG, "FhlRRAdapter getView", e);
        }
        return convertView;
    }

    //诗句合格、重复或分成多句时不显示求腰斩图标，其余情况显示
    private void setAskImgState(GmFhlHistory bean,ViewHolder holder)
    {
        try
        {
            // If isHege or isRepet is true, the size check is skipped. Otherwise a null
            // shijuResult shows the icon, as an empty list does.
            if(!bean.isHege&&!bean.isRepet&&(bean.shijuResult==null||bean.shijuResult.size()<=1))
                holder.askImg.setVisibility(View.VISIBLE);
            else
                holder.askImg.setVisibility(View.GONE);
        }
        catch (Exception ex)
        {
            // Reached only if the check above throws; the icon is then hidden.
            holder.askImg.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the left block with the name and loads member.avatar through Glide with the shared
     * header options, then hides the right block. It also shows souxuliuLayout, which getView
     * later overrides from isShiju. bean is not read.
     */
    private void setLeft(ViewHolder holder,GameMembersVo member,String username,
                         GmFhlHistory bean)
    {
        holder.leftNameText.setText(username);
        holder.souxuliuLayout.setVisibility(View.VISIBLE);
        holder.rightLayout.setVisibility(View.GONE);
        holder.leftLayout.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(member.avatar).apply(mHeaderOptions).into(holder.leftTxImg);

    }
    /**
     * Mirror of setLeft for the right side, except that souxuliuLayout is left unchanged.
     */
    private void setRight(ViewHolder holder,GameMembersVo member,String username,
                          GmFhlHistory bean)
    {
        holder.rightNameText.setText(username);
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.leftLayout.setVisibility(View.GONE);
        Glide.with(mContext).load(member.avatar).apply(mHeaderOptions).into(holder.rightTxImg);
    }
    /**
     * Shows the stamp only on the side given by isRightText and hides the other side's stamp, so a
     * recycled row never shows two stamps.
     */
    private void setYingzhang(ViewHolder holder,int imgId,boolean isRightText)
    {
        if(isRightText) {
            holder.rightZhangImg.setImageResource(imgId);
            holder.rightZhangImg.setVisibility(View.VISIBLE);
            holder.leftZhangImg.setVisibility(View.GONE);
        }
        else
        {
            holder.leftZhangImg.setImageResource(imgId);
            holder.leftZhangImg.setVisibility(View.VISIBLE);
            holder.rightZhangImg.setVisibility(View.GONE);
        }
    }
    /**
     * Puts data on textView and enlarges and colours only the first occurrence of lp. Example:
     * data "abcab" with lp "ab" gives index 0 and spans over [0,2); the second "ab" stays plain.
     * Right-side rows use the red colour resource and left-side rows the fixed Color.RED. A null
     * lp, or one that is not found, sets plain text.
     */
    public void formatLp(String data,TextView textView,boolean isRightText,String lp)
    {
        if(lp!=null)
        {
            int index=data.indexOf(lp);
            if(index>=0)
            {
                SpannableStringBuilder sb = new SpannableStringBuilder(data);
                sb.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index+lp.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(isRightText)
                {
                    sb.setSpan(new ForegroundColorSpan(fhl_lp_color), index, index+lp.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                else
                {
                    sb.setSpan(new ForegroundColorSpan(Color.RED), index, index+lp.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(sb);
            }
            else
                textView.setText(data);
        }
        else
            textView.setText(data);
    }
    /**
     * View references found once when a row is inflated and tied to that row through setTag and
     * getTag.
     */
    public static class ViewHolder
    {
        public  LinearLayout leftLayout,rightLayout;//左右布局，左右区分显示
        public LinearLayout souxuliuLayout;
        public TextView timuText,chaodaiText,zuozheText,speakFirstText,speakSecondText;
        public TextView leftNameText,rightNameText;//用户名称
        public ImageView leftZhangImg,rightZhangImg;//左右显示章部分
        public ImageView leftTxImg,rightTxImg;//用户头像
        public ImageView askImg;//求腰斩的
    }
}
