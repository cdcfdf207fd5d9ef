/*
 * Binds each SfyInfo to a row, choosing the self or the other-user block by the entry's userId,
 * then setting a seal image from its flags and filling in one or two lines of verse. Two-line
 * entries can also get keyword spans and a send-state icon. getView recycles rows through
 * SfyViewHolder and hands off to formatArrayKw for highlighting, setYingzhang for the seal and
 * setAskImgState for the ask icon, which can appear only when isHuikan is set. Resource strings,
 * colours and sizes are read once in the constructor and shared by every row. An exception while
 * binding is logged and the row is returned as far as it was filled.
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
import com.md.fhl.bean.game.SfyInfo;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;

import java.util.List;

import unnamed.LogUtil;

public class SfyPkAdapter extends BaseAdapterEx<SfyInfo> {
	/**
	 * When false, setAskImgState hides the ask icon on every row.
	 */
	public boolean isHuikan = false;
	public String fhl_count_text;// 接龙的个数
	public int fhl_lp_color;// 格律失平的颜色
	/**
	 * Pixel size, truncated from getDimension, that formatArrayKw applies to keyword spans.
	 */
	public int fhl_lp_size;

	/**
	 * Resources are resolved once here so that getView does not look them up for each row.
	 */
	public SfyPkAdapter(Context context, List<SfyInfo> list, boolean isHuikan) {
		super(context, list);
		fhl_count_text = context.getResources().getString(R.string.fhl_count_text);
		fhl_lp_color = context.getResources().getColor(R.color.fhl_lp_color);
		fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_size);
		this.isHuikan = isHuikan;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			SfyViewHolder holder;
			// A new row is inflated and its child views cached in a holder stored as the tag. A
			// recycled row reads the holder back, so any view state set below stays on the row
			// until another bind overwrites it.
			if (convertView == null) {
				holder = new SfyViewHolder();
				convertView = mInflater.inflate(R.layout.item_pk_content_sfy, parent, false);
				RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.topicContent);
				holder.otherUserLayout = (LinearLayout) convertView.findViewById(R.id.otherUserLayout);
				holder.selfUserLayout = (LinearLayout) convertView.findViewById(R.id.selfUserLayout);
				holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
				holder.dynastyText = (TextView) convertView.findViewById(R.id.dynastyText);
				holder.authorText = (TextView) convertView.findViewById(R.id.authorText);
				holder.firstLineText = (TextView) convertView.findViewById(R.id.firstLineTextView);
				holder.secondLineText = (TextView) convertView.findViewById(R.id.secondLineTextView);
				holder.otherNameText = (TextView) convertView.findViewById(R.id.otherNameText);
				holder.selfNameText = (TextView) convertView.findViewById(R.id.selfNameText);
				holder.shijuLayout = (LinearLayout) convertView.findViewById(R.id.shijuLayout);
				holder.otherSealImage = (ImageView) convertView.findViewById(R.id.otherSealImage);
				holder.selfSealImage = (ImageView) convertView.findViewById(R.id.selfSealImage);
				holder.otherAvatarImage = (ImageView) convertView.findViewById(R.id.otherAvatarImage);
				holder.selfAvatarImage = (ImageView) convertView.findViewById(R.id.selfAvatarImage);
				holder.askImage=(ImageView)convertView.findViewById(R.id.iv_ask);
				holder.firstStateImage = (ImageView) convertView.findViewById(R.id.iv_lineOnes);
				holder.secondStateImage = (ImageView) convertView.findViewById(R.id.iv_lineTwo);
				View tjView = convertView.findViewById(R.id.askImage);
				
				// Fake bold is set only when the row is created and stays on the paint for every
				// later reuse.
				holder.otherNameText.getPaint().setFakeBoldText(true);
				holder.selfNameText.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			} else {
				holder = (SfyViewHolder) convertView.getTag();
			}

			// Positions past the end of the list leave the recycled row unchanged.
			if (mList != null && mList.size() > position) {
				SfyInfo info = mList.get(position);

				// Seals work as follows: an entry that is not verse gets icon_cyzz with the verse
				// area INVISIBLE, which keeps its space. Repeated verse gets icon_bhfc. Verse that
				// is neither repeated nor hege gets icon_zqe. Hege verse hides both seals.
				if (!info.isShiju) { // 不是诗句 就是词语
					holder.shijuLayout.setVisibility(View.INVISIBLE);
					// 词语 图章
					setYingzhang(holder, R.drawable.icon_cyzz, info);
				} else {
					holder.shijuLayout.setVisibility(View.VISIBLE);
					if (info.isRepet) {// 重复
						// 图章图片
						setYingzhang(holder, R.drawable.icon_bhfc, info);
					} else {
						if (info.isHege) {// 图章 合格失平
							holder.otherSealImage.setVisibility(View.GONE);
							holder.selfSealImage.setVisibility(View.GONE);
						} else {
							// 图章图片
							setYingzhang(holder, R.drawable.icon_zqe, info);
						}
					}
				}
				// 昵称xx（x句）
				String count = String.format(fhl_count_text, info.count + "");
				if (info.nickName != null) {
					count = info.nickName + "(" + count + ")";
				}
				// Ownership here is decided by userId, while setYingzhang picks the seal side by
				// nickname. Only the matching block is made visible, and the avatar is loaded into
				// it by Glide with the shared header options.
				if (info.userId == UserManager.getUserId()) {
					holder.selfNameText.setText(count);
					holder.selfUserLayout.setVisibility(View.VISIBLE);
					holder.otherUserLayout.setVisibility(View.GONE);
					Glide.with(mContext).load(info.txImg).apply(mHeaderOptions).into(holder.selfAvatarImage);
				} else {
					holder.otherNameText.setText(count);
					holder.selfUserLayout.setVisibility(View.GONE);
					holder.otherUserLayout.setVisibility(View.VISIBLE);
					Glide.with(mContext).load(info.txImg).apply(mHeaderOptions).into(holder.otherAvatarImage);

				}
				// 标题
				Fhl fhl = info.fhl;
				// When fhl is null, the title, dynasty and author views are not touched.
				if (fhl != null) {
					holder.titleText.setText("《" + fhl.timu + "》");
					holder.dynastyText.setText(fhl.chaoDai);
					holder.authorText.setText(fhl.zuozhe);
				}

				// A single line hides the second line and both state icons.
				if (info.shiju != null && info.shiju.size() == 1) {
					holder.firstLineText.setText(info.shiju.get(0));

					holder.secondLineText.setVisibility(View.GONE);
					holder.firstStateImage.setVisibility(View.GONE);
					holder.secondStateImage.setVisibility(View.GONE);
				} else if (info.shiju != null && info.shiju.size() == 2) {
					// Plain text is set first; when info.is is true, formatArrayKw replaces it
					// with the styled version.
					holder.firstLineText.setText(info.shiju.get(0));
					holder.secondLineText.setText(info.shiju.get(1));

					holder.secondLineText.setVisibility(View.VISIBLE);
					// info.is turns on keyword styling and state icons. For the user's own entry,
					// firstStateImage shows icon_dh if sendSuccess is true and icon_ddh if not.
					// Other users' entries show secondStateImage, whose image is not set here.
					if (info.is) {
						formatArrayKw(info.shiju.get(0), holder.firstLineText, info.firstIndexList);
						formatArrayKw(info.shiju.get(1), holder.secondLineText, info.secondIndexList);
						if (info.userId == UserManager.getUserId()) {// 如果是自己的
							if (info.sendSuccess) {

								holder.firstStateImage.setImageResource(R.drawable.icon_dh);
							} else {

								holder.firstStateImage.setImageResource(R.drawable.icon_ddh);
							}
							holder.firstStateImage.setVisibility(View.VISIBLE);
							holder.secondStateImage.setVisibility(View.GONE);
						} else {
							holder.firstStateImage.setVisibility(View.GONE);
							holder.secondStateImage.setVisibility(View.VISIBLE);
						}
					} else {
						holder.firstStateImage.setVisibility(View.GONE);
						holder.secondStateImage.setVisibility(View.GONE);
					}
				} else {
					// Null lists and lists with more than two lines hide the second line and both
					// icons, and firstLineText is cleared.
					holder.firstLineText.setText("");
					holder.firstStateImage.setVisibility(View.GONE);
					holder.secondStateImage.setVisibility(View.GONE);
					holder.secondLineText.setVisibility(View.GONE);
				}
				//设置求牌的状态
				setAskImgState(info,holder);
			}
		} catch (Exception e) {
			// Failures in any step, such as a span range beyond the text, end here and are logged
			// instead of thrown.
			LogUtil.e(TAG, "FhlAllAdapter getView", e);
		}

		return convertView;
	}
	
	/**
	 * Each KwIndex with a non-null kw gets a size span and a red colour span over [index, index +
	 * kw.length()). For example, index 4 with a two-character kw covers characters 4 and 5. A null
	 * or empty list shows the text unstyled, and entries with a null kw are skipped.
	 */
	private void formatArrayKw(String yuanwen, TextView contentText, List<StringTools.KwIndex> indexArray) {
		if (indexArray == null || indexArray.size() == 0) {
			contentText.setText(yuanwen);
			return;
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(yuanwen);
		for (int i = 0; i < indexArray.size(); i++) {
			StringTools.KwIndex ki = indexArray.get(i);
			int index = ki.index;
			if (ki.kw != null) {
				ssb.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index + ki.kw.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The colour span is end-inclusive while the size span is not, so only the colour
				// would extend to text inserted right after the keyword.
				ssb.setSpan(new ForegroundColorSpan(Color.RED), index, index + ki.kw.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		contentText.setText(ssb);
	}
	
	private String getYuanWen(String content){
		String[] strings = content.split("\r\n");
		if(strings != null && strings.length > 0){
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<strings.length;i++){
				if((i > 0) && i%2 == 0){
					sb.append("\r\n");
					sb.append(strings[i]);
				}else{
					sb.append(strings[i]);
				}
				
			}
			
			return sb.toString();
		}
		return null;
	}

	/**
	 * 设置求牌状态
	 * @param info
	 * @param holder
     */
	private void setAskImgState(SfyInfo info, SfyViewHolder holder) {
        try{
			if(!isHuikan){
				//不是回看页面不显示
				holder.askImage.setVisibility(View.GONE);
			}else{
				//是回看页面
				if(info.isHege || info.isRepet){
					//合格或者重复 不显示
					holder.askImage.setVisibility(View.GONE);
				}else{
					// Zero or one line shows the icon; two or more hide it. A null shiju throws
					// here and the catch below hides the icon.
					if(info.shiju.size()>1){
						holder.askImage.setVisibility(View.GONE);
					}else{
						holder.askImage.setVisibility(View.VISIBLE);
					}
				}
			}
		}catch(Exception e){
			holder.askImage.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the seal on the side whose nickname matches the current user and hides the other side.
	 * A null info.nickName is treated as another user.
	 */
	private void setYingzhang(SfyViewHolder holder, int imageId, SfyInfo info) {
		if (info.nickName != null && info.nickName.equals(UserManager.getNickName())) {
			holder.selfSealImage.setImageResource(imageId);
			holder.selfSealImage.setVisibility(View.VISIBLE);
			holder.otherSealImage.setVisibility(View.GONE);
		} else {
			holder.otherSealImage.setImageResource(imageId);
			holder.otherSealImage.setVisibility(View.VISIBLE);
			holder.selfSealImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds a row's child views so that recycled rows skip findViewById; one instance is kept as
	 * each row's tag.
	 */
	public static class SfyViewHolder {
		public LinearLayout selfUserLayout;
		public LinearLayout otherUserLayout;
		public ImageView selfAvatarImage; // 头像
		public ImageView otherAvatarImage; // 头像
		public ImageView firstStateImage; // 第一句的状态图片
		public ImageView secondStateImage; // 第二句的状态图片
		public ImageView selfSealImage;
		public ImageView otherSealImage;
		public ImageView askImage;//求牌的
		public TextView titleText;
		public TextView authorText;
		public TextView dynastyText;
		public TextView firstLineText;
		public TextView secondLineText;
		public TextView selfNameText;
		public TextView otherNameText;
		public LinearLayout shijuLayout;
	}
}
