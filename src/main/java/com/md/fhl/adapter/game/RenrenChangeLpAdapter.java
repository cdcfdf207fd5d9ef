/*
 * Binds each FhlInfo record to a chat-style history_item_view row with the same ViewHolder shape
 * as FhlRRAdapter: side, stamp, title, verse lines and an ask icon. Both the side and the stamp
 * side follow one test, whether the record's userId is the signed-in user. That user's rows go on
 * the right with UserManager's avatar URL; all other rows go on the left with bean.txImg. The
 * verse comes from bean.shiju or, when that gives no usable split, from bean.fhl's yuanwen, with
 * lp highlighted in one line by formatLp. isHuikan only decides whether the ask icon may appear.
 * Binding exceptions are logged, and the row is returned as far as it was bound.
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
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.utils.UserManager;

import java.util.List;

import unnamed.LogUtil;

public class RenrenChangeLpAdapter extends BaseAdapterEx<FhlInfo> {
	public boolean isHuikan=false;
	public String fhl_count_text;
	public int fhl_lp_color;
	public int fhl_lp_size;//lp字体大小
	public RenrenChangeLpAdapter(Context context, List<FhlInfo> list,boolean isHuikan) {
		super(context, list);
		fhl_count_text=context.getResources().getString(R.string.fhl_count_text2);
		fhl_lp_color=context.getResources().getColor(R.color.red);
		fhl_lp_size=(int) context.getResources().getDimension(R.dimen.lp_char_size);
		this.isHuikan=isHuikan;
	}
	
	/**
	 * Same pairing as FhlRRAdapter.getYuanWen: pieces split at \r\n are rejoined two per line, so
	 * "a\r\nb\r\nc" becomes "ab\r\nc".
	 */
	private String getYuanWen(String temp)
	{
	   String [] strs=temp.split("\r\n");
	   if(strs!=null&&strs.length>0)
	   {
		   StringBuilder sb=new StringBuilder();
		   for(int i=0;i<strs.length;i++)
		   {
			   if(i>0&&((i%2)==0))
			   {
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
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = mInflater.inflate(R.layout.history_item_view, parent,
						false);
				RelativeLayout messageItem = (RelativeLayout) convertView.findViewById(R.id.message_item);
				holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.leftLayout);
				holder.rightLayout= (LinearLayout) convertView.findViewById(R.id.rightLayout);
				holder.timuText = (TextView) convertView.findViewById(R.id.timu);
				holder.chaodaiText = (TextView) convertView.findViewById(R.id.chaodai);
				holder.zuozheText = (TextView) convertView.findViewById(R.id.zuozhe);
				holder.speakFirstText = (TextView) convertView.findViewById(R.id.speakFirstPart);
				holder.speakSecondText = (TextView) convertView.findViewById(R.id.speakSecondPart);
				holder.leftNameText = (TextView) convertView.findViewById(R.id.leftTxName);
				holder.rightNameText= (TextView) convertView.findViewById(R.id.rightTxName);
				holder.souxuliuLayout = (LinearLayout) convertView.findViewById(R.id.souxuliu);
				holder.leftZhangImg= (ImageView) convertView.findViewById(R.id.left_img);
				holder.rightZhangImg= (ImageView) convertView.findViewById(R.id.right_img);
				holder.leftTxImg= (ImageView) convertView.findViewById(R.id.leftTx);
				holder.rightTxImg= (ImageView) convertView.findViewById(R.id.rightTx);
				holder.askImg= (ImageView) convertView.findViewById(R.id.ask_img);
				View mainHead = convertView.findViewById(R.id.main_head);
				holder.leftNameText.getPaint().setFakeBoldText(true); // 设置粗体
				holder.rightNameText.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			}
			else
				holder=(ViewHolder)convertView.getTag();
            if(mList!=null&&mList.size()>position) {
            	FhlInfo bean = mList.get(position);
				// The stamp can be chosen before placement because setYingzhang gets the side from
				// userId itself instead of from isRightText.
				if(!bean.isShiju)//未拼诗显示未图章
					setYingzhang(holder,R.drawable.ic_weipin_zhang,bean);
				else {
					if(bean.isRepet)//重复拼诗
						setYingzhang(holder,R.drawable.ic_repet_zhang,bean);
					else if(bean.isHege)//合格
					{
						holder.leftZhangImg.setVisibility(View.GONE);
						holder.rightZhangImg.setVisibility(View.GONE);
					}
					else//正常拼诗
					{
						setYingzhang(holder,R.drawable.ic_hege_zhang,bean);
					}
				}
				boolean isRightText=false;//是否是右侧显示文字
				Fhl fhl= bean.fhl;
				// The count format receives bean.count and the lp text is appended; a nickname
				// then wraps the whole label as nickname(label).
				String username=String.format(fhl_count_text,bean.count)+bean.lp;
				if(bean.nickName!=null)
					username=bean.nickName+"("+username+")";
                // Own rows keep souxuliuLayout's space but hide it when the record is not verse;
                // other users' rows always show it.
                if (bean.userId==UserManager.getUserId()){
					isRightText=true;//姓名，头像显示
					holder.rightNameText.setText(username);
					holder.rightLayout.setVisibility(View.VISIBLE);
					holder.leftLayout.setVisibility(View.GONE);
					if(bean.isShiju){//拼诗时才显示
						holder.souxuliuLayout.setVisibility(View.VISIBLE);
					}else{
						holder.souxuliuLayout.setVisibility(View.INVISIBLE);
					}
					Glide.with(mContext).load(UserManager.getAvatarUrl()).apply(mHeaderOptions).into(holder.rightTxImg);

				}else{
					holder.leftNameText.setText(username);
					holder.souxuliuLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					holder.leftLayout.setVisibility(View.VISIBLE);
					Glide.with(mContext).load(bean.txImg).apply(mHeaderOptions).into(holder.leftTxImg);
				}
				// Every row needs a non-null bean.fhl. Its title, dynasty and author are set here
				// even for non-verse rows, unlike FhlRRAdapter, which blanks them.
				holder.timuText.setText("《"+fhl.timu+"》");
				holder.chaodaiText.setText(fhl.chaoDai);
				holder.zuozheText.setText(fhl.zuozhe);
				// With no split parts, or with more than two, fhl.yuanwen paired by getYuanWen
				// fills the first line. One part goes to the first line, and two parts fill both
				// lines.
				if(bean.shiju==null||bean.shiju.size()<=0)//诗句没有分句便显示原文
				{
					String temp=getYuanWen(fhl.yuanwen);
					holder.speakSecondText.setVisibility(View.GONE);
					formatLp(bean.lp,temp,holder.speakFirstText,isRightText);
				}
				else
				{
					int len=bean.shiju.size();
					if(len==1)
					{
						holder.speakSecondText.setVisibility(View.GONE);
						formatLp(bean.lp,bean.shiju.get(0),holder.speakFirstText,isRightText);
					}
					else if(len==2)
					{
						holder.speakFirstText.setText(bean.shiju.get(0));
						holder.speakSecondText.setText(bean.shiju.get(1));
						holder.speakSecondText.setVisibility(View.VISIBLE);
						// The highlight goes to the first line if it contains lp, otherwise to the
						// second. The other line keeps the plain text set just above.
						if(bean.lp!=null&&bean.shiju.get(0).contains(bean.lp))
							formatLp(bean.lp,bean.shiju.get(0),holder.speakFirstText,isRightText);
						else
							formatLp(bean.lp,bean.shiju.get(1),holder.speakSecondText,isRightText);
					}
					else
					{
						String temp=getYuanWen(fhl.yuanwen);
						holder.speakSecondText.setVisibility(View.GONE);
						formatLp(bean.lp,temp,holder.speakFirstText,isRightText);
					}
				}
				setAskImgState(bean,holder);
				
            }

        }
		catch (Exception e) {
			LogUtil.error(TAG, "FhlAllAdapter getView", e);
		}
        return convertView;
	}

	//非回看状态，或诗句合格、重复、分成多句时不显示求腰斩图标，其余情况显示
	private void setAskImgState(FhlInfo bean,ViewHolder holder)
	{
		try
		{
			if(isHuikan) {
				if (!bean.isHege && !bean.isRepet && bean.shiju.size() <= 1)
					holder.askImg.setVisibility(View.VISIBLE);
				else
					holder.askImg.setVisibility(View.GONE);
			}
			else
				holder.askImg.setVisibility(View.GONE);
		}
		catch (Exception ex)
		{
			// When isHuikan is true, a null bean.shiju throws at size() and ends here, which hides
			// the icon.
			holder.askImg.setVisibility(View.GONE);
		}
	}
	/**
	 * Uses the same userId test that getView uses for placement, so the stamp and the avatar stay
	 * on one side. The other side's stamp is hidden so a recycled row shows only one.
	 */
	private void setYingzhang(ViewHolder holder,int imgId,FhlInfo bean)
	{
		if(bean.userId==UserManager.getUserId()) {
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
	 * Same highlighting as FhlRRAdapter.formatLp, but with lp as the first parameter. Only the
	 * first occurrence of lp gets the size and colour spans; a null or missing lp sets plain text.
	 */
	public void formatLp(String lp,String data,TextView textView,boolean isRightText)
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
	 * View references cached once per inflated row and reused through the row's tag.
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
