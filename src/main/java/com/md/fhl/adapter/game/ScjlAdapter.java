/*
 * Binds ScjlInfo rows to the renren_pk_item layout, splitting each row between the current user's
 * side and the other player's side. getView places the name, count and avatar by userId, while the
 * seal goes through setYingzhang. For rows flagged is, formatLp colors the first character of the
 * verse, and a send-status icon appears on the row's side when isRR is set. Other rows show the
 * verse as plain text. Each branch sets both sides' views explicitly, so recycled rows carry no
 * stale state.
 */
package com.md.fhl.adapter.game;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.md.fhl.bean.game.ScjlInfo;
import com.md.fhl.utils.UserManager;

import java.util.List;

import unnamed.LogUtil;

public class ScjlAdapter extends BaseAdapterEx<ScjlInfo> {

	/**
	 * These are loaded once from resources. fhl_count_text is a format string that receives the
	 * count as its single argument, and fhl_lp_color colors the current user's first character in
	 * formatLp.
	 */
	public int fhl_lp_size;
	public int fhl_lp_color;
	public String fhl_count_text;
	/**
	 * isHuikan gates askImage in setAskImgState; isRR decides whether the send-status icon on the
	 * row's side is shown.
	 */
	public boolean isHuikan = false;
	public boolean isRR = false;

	public ScjlAdapter(Context context, List<ScjlInfo> list, boolean isHuikan) {
		super(context, list);
		fhl_count_text = context.getResources().getString(R.string.fhl_count_text);
		fhl_lp_color = context.getResources().getColor(R.color.fhl_lp_color);
		fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_size);
		this.isHuikan = isHuikan;
	}

	/**
	 * Runs the three-argument constructor, which loads the resources, then records isRR.
	 */
	public ScjlAdapter(Context context, List<ScjlInfo> list, boolean isHuikan,
			boolean isRR) {
		this(context, list, isHuikan);
		this.isRR = isRR;
	}

	/**
	 * Joins CRLF-separated pieces in pairs, starting a new line at each even index after 0, so
	 * "a\r\nb\r\nc\r\nd" becomes "ab\r\ncd". A null argument throws.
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
	 * askImage shows only in review mode, for a row that is not hege, not repeated and not whole;
	 * any exception hides it.
	 */
	private void setAskImgState(ScjlInfo scjlInfo, ScjlViewHolder holder) {
		try {
			if (!isHuikan || scjlInfo.isHege || scjlInfo.isRepet || scjlInfo.isWhole) {
				holder.askImage.setVisibility(View.GONE);
			} else {
				holder.askImage.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			holder.askImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Here the seal side is picked by nickname equality, while getView places the name and avatar
	 * by userId. A null nickName puts the seal on the other player's side.
	 */
	private void setYingzhang(ScjlViewHolder holder, int imgId, ScjlInfo scjlInfo) {
		if (scjlInfo.nickName != null && scjlInfo.nickName.equals(UserManager.getNickName())) {
			holder.mySealImage.setImageResource(imgId);
			holder.mySealImage.setVisibility(View.VISIBLE);
			holder.otherSealImage.setVisibility(View.GONE);
		} else {
			holder.otherSealImage.setImageResource(imgId);
			holder.otherSealImage.setVisibility(View.VISIBLE);
			holder.mySealImage.setVisibility(View.GONE);
		}
	}

	public void formatLp(String s, TextView textView, boolean isMine) {
		SpannableStringBuilder stripBuilder = new SpannableStringBuilder(s);
		if (isMine) {
			stripBuilder.setSpan(new ForegroundColorSpan(fhl_lp_color), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			stripBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		textView.setText(stripBuilder);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ScjlViewHolder holder = null;
			// A new row inflates the layout and stores its views, including the two send-status
			// icons, in a holder set as the tag. A recycled row reads the holder back.
			if (convertView == null) {
				holder = new ScjlViewHolder();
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
				holder.mySendStatusImage = (ImageView) convertView.findViewById(R.id.scjl_send_my);
				holder.otherSendStatusImage = (ImageView) convertView.findViewById(R.id.scjl_send_other);

				holder.otherNameText.getPaint().setFakeBoldText(true);
				holder.myNameText.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			} else {
				holder = (ScjlViewHolder) convertView.getTag();
			}
			// Positions beyond the end of the list leave the row untouched.
			if (mList != null && mList.size() > position) {
				ScjlInfo scjlInfo = mList.get(position);
				// Seals are chosen as follows: non-verse rows get biaojiang, repeated verses
				// cuoluan, hege verses no seal, and all other verses chengli.
				if (!scjlInfo.isShiju) {
					setYingzhang(holder, R.drawable.biaojiang, scjlInfo);
				} else {
					if (scjlInfo.isRepet) {
						setYingzhang(holder, R.drawable.cuoluan, scjlInfo);
					} else {
						if (scjlInfo.isHege) {
							holder.otherSealImage.setVisibility(View.GONE);
							holder.mySealImage.setVisibility(View.GONE);
						} else {
							setYingzhang(holder, R.drawable.chengli, scjlInfo);
						}
					}
				}

				Fhl fhl = scjlInfo.fhl;
				// A count of 5 with nickName "A" yields "A(" + formatted count + ")". A null
				// nickName shows only the formatted count.
				String countStr = String.format(fhl_count_text, scjlInfo.count + "");
				if (scjlInfo.nickName != null) {
					countStr = scjlInfo.nickName + "(" + countStr + ")";
				}
				if (scjlInfo.userId == UserManager.getUserId()) {
					holder.myNameText.setText(countStr);
					holder.myInfoLayout.setVisibility(View.VISIBLE);
					holder.otherInfoLayout.setVisibility(View.GONE);
					if (scjlInfo.isShiju) {
						holder.shijuBadgeLayout.setVisibility(View.VISIBLE);
					} else {
						holder.shijuBadgeLayout.setVisibility(View.INVISIBLE);
					}

					// The current user's avatar comes from the row's txImg, loaded with the base
					// adapter's mHeaderOptions.
					Glide.with(mContext)
							.load(scjlInfo.txImg)
							.apply(mHeaderOptions)
							.into(holder.myAvatarImage);
				} else {
					holder.otherNameText.setText(countStr);
					holder.shijuBadgeLayout.setVisibility(View.VISIBLE);
					holder.myInfoLayout.setVisibility(View.GONE);
					holder.otherInfoLayout.setVisibility(View.VISIBLE);
					// A null txImg on the other side shows the mm drawable instead of starting a
					// load.
					if (scjlInfo.txImg == null) {
						holder.otherAvatarImage.setImageResource(R.drawable.mm);
					} else {
						Glide.with(mContext)
								.load(scjlInfo.txImg)
								.apply(mHeaderOptions)
								.into(holder.otherAvatarImage);
					}
				}
				holder.titleText.setText("《" + fhl.timu + "》");
				holder.dynastyText.setText(fhl.chaoDai);
				holder.authorText.setText(fhl.zuozhe);

				if (scjlInfo.shiju != null) {
					holder.line2Text.setVisibility(View.GONE);
					// isMine compares userId, so the color and the send icon follow the same side
					// as the name and avatar.
					if (scjlInfo.is) {
						boolean isMine = false;
						if (scjlInfo.userId == UserManager.getUserId()) {
							isMine = true;
						}
						formatLp(scjlInfo.shiju, holder.line1Text, isMine);
						if (scjlInfo.userId == UserManager.getUserId()) {
							// Only the current user's icon gets its image here,
							// website_publish_success or send_fail depending on sendSuccess. The
							// other side's icon only has its visibility set.
							if (scjlInfo.sendSuccess) {
								holder.mySendStatusImage.setImageResource(R.drawable.website_publish_success);
							} else {
								holder.mySendStatusImage.setImageResource(R.drawable.send_fail);
							}
							// Without isRR the icon stays hidden, even though its image was just
							// set.
							if (isRR)
								holder.mySendStatusImage.setVisibility(View.VISIBLE);
							else
								holder.mySendStatusImage.setVisibility(View.GONE);
							holder.otherSendStatusImage.setVisibility(View.GONE);
						} else {
							if (isRR)
								holder.otherSendStatusImage.setVisibility(View.VISIBLE);
							else
								holder.otherSendStatusImage.setVisibility(View.GONE);
							holder.mySendStatusImage.setVisibility(View.GONE);
						}
					} else {
						holder.mySendStatusImage.setVisibility(View.GONE);
						holder.otherSendStatusImage.setVisibility(View.GONE);
						holder.line1Text.setText(scjlInfo.shiju);
					}
				} else {
					holder.line2Text.setVisibility(View.GONE);
					holder.line1Text.setText("");
					holder.mySendStatusImage.setVisibility(View.GONE);
					holder.otherSendStatusImage.setVisibility(View.GONE);
				}

				// 是否显示放大镜
				setAskImgState(scjlInfo, holder);
			}
		} catch (Exception e) {
			// Exceptions during binding are logged, and the partly filled row is returned.
			LogUtil.error(TAG, "FhlAllAdapter getView", e);
		}
		return convertView;
	}

	public static class ScjlViewHolder {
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
		public ImageView mySendStatusImage;
		public ImageView otherSendStatusImage;
	}
}
