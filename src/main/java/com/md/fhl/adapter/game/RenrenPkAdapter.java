/*
 * Binds each FhlInfo row of a two-sided match list to the renren_pk_item layout. A row goes on the
 * current user's side or the opponent's side by comparing its userId with UserManager.getUserId().
 * getView builds or reuses a RenrenPkViewHolder, picks a seal, and fills the name, count, avatar
 * and poem header. It then writes one or two verse lines through formatLp, which enlarges and
 * colors the first occurrence of the key lp. Every branch sets the visibility of both sides, so a
 * recycled row never keeps the previous row's state.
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

public class RenrenPkAdapter extends BaseAdapterEx<FhlInfo> {

	/**
	 * These are read from resources once in the constructor. fhl_lp_size is the pixel size for
	 * formatLp's AbsoluteSizeSpan, and fhl_count_text is a format string that receives the count
	 * as its single argument.
	 */
	public int fhl_lp_size;
	public String fhl_count_text;
	public String lp = null;
	public int fhl_lp_color;
	/**
	 * When false, setAskImgState hides askImage on every row.
	 */
	public boolean isHuikan = false;

	public RenrenPkAdapter(Context context, List<FhlInfo> list, boolean isHuikan, String key) {
		super(context, list);
		this.lp = key;
		fhl_count_text = context.getResources().getString(R.string.fhl_count_text);
		fhl_lp_color = context.getResources().getColor(R.color.fhl_lp_color);
		fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_size);
		this.isHuikan = isHuikan;
	}

	/**
	 * Splits on CRLF and rejoins the pieces two at a time, with each even index after 0 starting a
	 * new line. So "a\r\nb\r\nc\r\nd" becomes "ab\r\ncd" and "a\r\nb\r\nc" becomes "ab\r\nc". A
	 * null argument throws here, and getView's catch logs it.
	 */
	private String getYuanWen(String yuanwen) {
		String[] yw = yuanwen.split("\r\n");
		if (yw != null && yw.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < yw.length; i++) {
				if (i > 0 && i % 2 == 0) {
					sb.append("\r\n");
					sb.append(yw[i]);
				} else {
					sb.append(yw[i]);
				}
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * askImage shows only in review mode, for a row that is not hege, not repeated and has at most
	 * one verse. A null shiju makes size() throw once the earlier tests pass, and the catch then
	 * hides the image.
	 */
	private void setAskImgState(FhlInfo fhlInfo, RenrenPkViewHolder holder) {
		try {
			if (!isHuikan || fhlInfo.isHege || fhlInfo.isRepet || fhlInfo.shiju.size() > 1) {
				holder.askImage.setVisibility(View.GONE);
			} else {
				holder.askImage.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			holder.askImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows imgId on one of the two seal views and hides the other. The side is chosen by the same
	 * userId test getView uses for the name and avatar.
	 */
	private void setYingzhang(RenrenPkViewHolder holder, int imgId, FhlInfo fhlInfo) {
		if (fhlInfo.userId == UserManager.getUserId()) {
			holder.mySealImage.setImageResource(imgId);
			holder.mySealImage.setVisibility(View.VISIBLE);
			holder.otherSealImage.setVisibility(View.GONE);
		} else {
			holder.otherSealImage.setImageResource(imgId);
			holder.otherSealImage.setVisibility(View.VISIBLE);
			holder.mySealImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the first match found by indexOf is styled; the size span and the color span both cover
	 * [i, i + lp.length()). For example, s = "xyz" with lp = "y" gives i = 1 and styles index 1
	 * only. The current user's lines use fhl_lp_color, the opponent's Color.RED.
	 */
	public void formatLp(String s, TextView textView, boolean isMine) {
		if (lp != null) {
			int i = s.indexOf(lp);
			if (i >= 0) {
				SpannableStringBuilder stripBuilder = new SpannableStringBuilder(s);
				stripBuilder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), i, i + lp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (isMine) {
					stripBuilder.setSpan(new ForegroundColorSpan(fhl_lp_color), i, i + lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				} else {
					stripBuilder.setSpan(new ForegroundColorSpan(Color.RED), i, i + lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				textView.setText(stripBuilder);
			} else {
				textView.setText(s);
			}
		} else {
			textView.setText(s);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			RenrenPkViewHolder holder = null;
			// A new row inflates the layout and caches its views in a holder stored as the tag; a
			// recycled row reads that holder back.
			if (convertView == null) {
				holder = new RenrenPkViewHolder();
				convertView = mInflater.inflate(R.layout.renren_pk_item, parent, false);

				RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
				holder.otherInfoLayout = (LinearLayout) convertView.findViewById(R.id.rl_otherinfo_layout);
				holder.myInfoLayout = (LinearLayout) convertView.findViewById(R.id.rl_myinfo_layout);
				holder.titleText = (TextView) convertView.findViewById(R.id.shiju_title);
				holder.dynastyText = (TextView) convertView.findViewById(R.id.shiju_dynasty);
				holder.authorText = (TextView) convertView.findViewById(R.id.shiju_author);
				holder.line1Text = (TextView) convertView.findViewById(R.id.shiju_line1);
				holder.line2Text = (TextView) convertView.findViewById(R.id.shiju_line2);
				holder.otherNameText = (TextView) convertView.findViewById(R.id.tv_othername);
				holder.myNameText = (TextView) convertView.findViewById(R.id.tv_myname);
				holder.shijuBadgeLayout = (LinearLayout) convertView.findViewById(R.id.shiju_badge_layout);
				holder.otherSealImage = (ImageView) convertView.findViewById(R.id.img_seal_other);
				holder.mySealImage = (ImageView) convertView.findViewById(R.id.img_seal_my);
				holder.otherAvatarImage = (ImageView) convertView.findViewById(R.id.img_otheravatar);
				holder.myAvatarImage = (ImageView) convertView.findViewById(R.id.img_myheader);
				holder.askImage = (ImageView) convertView.findViewById(R.id.fhl_ask);
				convertView.findViewById(R.id.iv_top);

				holder.otherNameText.getPaint().setFakeBoldText(true);
				holder.myNameText.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			} else {
				holder = (RenrenPkViewHolder) convertView.getTag();
			}
			// Positions past the end of the list leave the row's views as they were.
			if (mList != null && mList.size() > position) {
				FhlInfo fhlInfo = mList.get(position);

				// Seals are chosen in this order: a non-verse row gets biaojiang, a repeated verse
				// gets cuoluan, a hege verse gets no seal, and any other verse gets chengli.
				if (!fhlInfo.isShiju) {
					setYingzhang(holder, R.drawable.biaojiang, fhlInfo);
				} else {
					if (fhlInfo.isRepet) {
						setYingzhang(holder, R.drawable.cuoluan, fhlInfo);
					} else {
						if (fhlInfo.isHege) {
							holder.otherSealImage.setVisibility(View.GONE);
							holder.mySealImage.setVisibility(View.GONE);
						} else {
							setYingzhang(holder, R.drawable.chengli, fhlInfo);
						}
					}
				}

				Fhl fhl = fhlInfo.fhl;
				boolean isMine = false;
				// With a count of 3 and nickName "A", the name view shows "A(" plus the formatted
				// count plus ")". A null nickName leaves only the formatted count.
				String countStr = String.format(fhl_count_text, fhlInfo.count + "");
				if (fhlInfo.nickName != null) {
					countStr = fhlInfo.nickName + "(" + countStr + ")";
				}
				if (fhlInfo.userId == UserManager.getUserId()) {
					isMine = true;
					holder.myNameText.setText(countStr);
					holder.myInfoLayout.setVisibility(View.VISIBLE);
					holder.otherInfoLayout.setVisibility(View.GONE);
					if (fhlInfo.isShiju) {
						holder.shijuBadgeLayout.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE rather than GONE keeps the badge's space in the current user's
						// layout.
						holder.shijuBadgeLayout.setVisibility(View.INVISIBLE);
					}

					// The current user's avatar comes from UserManager, not from the row.
					Glide.with(mContext).load(UserManager.getAvatarUrl())
							.apply(mHeaderOptions).into(holder.myAvatarImage);
				} else {
					holder.otherNameText.setText(countStr);
					holder.shijuBadgeLayout.setVisibility(View.VISIBLE);
					holder.myInfoLayout.setVisibility(View.GONE);
					holder.otherInfoLayout.setVisibility(View.VISIBLE);

					Glide.with(mContext).load(fhlInfo.txImg)
							.apply(mHeaderOptions).into(holder.otherAvatarImage);
				}
				holder.titleText.setText("《" + fhl.timu + "》");
				holder.dynastyText.setText(fhl.chaoDai);
				holder.authorText.setText(fhl.zuozhe);

				if (fhlInfo.shiju != null && fhlInfo.shiju.size() > 0) {
					int size = fhlInfo.shiju.size();
					if (size == 1) {
						// 一句
						holder.line2Text.setVisibility(View.GONE);
						formatLp(fhlInfo.shiju.get(0), holder.line1Text, isMine);
					} else if (size == 2) {
						holder.line1Text.setText(fhlInfo.shiju.get(0));
						holder.line2Text.setText(fhlInfo.shiju.get(1));
						holder.line2Text.setVisibility(View.VISIBLE);

						if (lp != null && fhlInfo.shiju.get(0).contains(lp)) {
							formatLp(fhlInfo.shiju.get(0), holder.line1Text, isMine);
						} else {
							formatLp(fhlInfo.shiju.get(1), holder.line2Text, isMine);
						}
					} else {
						String ywStr = getYuanWen(fhl.yuanwen);
						holder.line2Text.setVisibility(View.GONE);
						formatLp(ywStr, holder.line1Text, isMine);
					}
				} else {
					String ywStr = getYuanWen(fhl.yuanwen);
					holder.line2Text.setVisibility(View.GONE);
					formatLp(ywStr, holder.line1Text, isMine);
				}
				// 是否显示放大镜
				setAskImgState(fhlInfo, holder);
			}
		} catch (Exception e) {
			// Any exception while binding is logged, and the row is returned as far as it was
			// filled.
			LogUtil.error(TAG, "FhlAllAdapter getView", e);
		}
		return convertView;
	}

	public static class RenrenPkViewHolder {
		public TextView titleText;
		public TextView dynastyText;
		public TextView authorText;
		public TextView line1Text;
		public TextView line2Text;
		public TextView otherNameText;
		public TextView myNameText;
		public ImageView otherSealImage;
		public ImageView mySealImage;
		public ImageView otherAvatarImage;
		public ImageView myAvatarImage;
		public LinearLayout otherInfoLayout;
		public LinearLayout myInfoLayout;
		public ImageView askImage;
		public LinearLayout shijuBadgeLayout;
	}
}
