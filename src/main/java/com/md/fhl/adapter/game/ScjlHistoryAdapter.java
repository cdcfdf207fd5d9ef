/*
 * Binds ScjlHistory rows to the renren_pk_item layout, using memberMap, a map from userId to
 * GameMembersVo supplied through setUserMap, to decide a row's side. A member whose isMain is set
 * goes on the current user's side for the name, avatar and seal. The verse color and send-status
 * icon instead compare userId with UserManager.getUserId(). Verse text is the first element of
 * shijuResult, colored on its first character by formatLp for rows flagged is. setUserMap must run
 * before rows are drawn, because getView and setYingzhang both read memberMap.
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
import com.md.fhl.bean.game.ScjlHistory;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.utils.UserManager;

import java.util.HashMap;
import java.util.List;

import unnamed.LogUtil;

public class ScjlHistoryAdapter extends BaseAdapterEx<ScjlHistory> {

	/**
	 * These are loaded once from resources. fhl_count_text receives the count as its single
	 * argument, and fhl_lp_color colors the first character of the current user's verse.
	 */
	public int fhl_lp_size;
	public int fhl_lp_color;
	public String fhl_count_text;
	/**
	 * Keyed by userId and read on every getView. A null map makes get throw; getView's catch logs
	 * it and the row stays unbound.
	 */
	public HashMap<Long, GameMembersVo> memberMap = null;

	public ScjlHistoryAdapter(Context context, List<ScjlHistory> list) {
		super(context, list);
		fhl_count_text = context.getResources().getString(R.string.fhl_count_text);
		fhl_lp_color = context.getResources().getColor(R.color.fhl_lp_color);
		fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_size);
	}

	/**
	 * Joins CRLF-separated pieces in pairs, starting a new line at each even index after 0, so
	 * "a\r\nb\r\nc" becomes "ab\r\nc". A null argument throws.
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
	 * There is no review-mode flag here: askImage shows for any row that is not hege, not repeated
	 * and not whole. Any exception hides it.
	 */
	private void setAskImgState(ScjlHistory scjlInfo, ScjlHistoryViewHolder holder) {
		try {
			if (scjlInfo.isHege || scjlInfo.isRepet || scjlInfo.isWhole) {
				holder.askImage.setVisibility(View.GONE);
			} else {
				holder.askImage.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			holder.askImage.setVisibility(View.GONE);
		}
	}

	/**
	 * The side comes from the member's isMain flag. A userId missing from memberMap puts the seal
	 * on the other side.
	 */
	private void setYingzhang(ScjlHistoryViewHolder holder, int imgId, ScjlHistory scjlInfo) {
		GameMembersVo u = memberMap.get(scjlInfo.userId);
		if (u != null && u.isMain) {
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
			ScjlHistoryViewHolder holder = null;
			// A new row inflates the layout and caches its views, send-status icons included, in a
			// holder kept as the tag; a recycled row reuses it.
			if (convertView == null) {
				holder = new ScjlHistoryViewHolder();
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
				holder = (ScjlHistoryViewHolder) convertView.getTag();
			}
			// Positions beyond the end of the list leave the row untouched.
			if (mList != null && mList.size() > position) {
				ScjlHistory scjlInfo = mList.get(position);
				// Seals are chosen as follows: non-verse rows get biaojiang, repeated verses
				// cuoluan, hege verses no seal, and other verses chengli.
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
				// When the member has a nickname, it wraps the formatted count as nickname(count);
				// otherwise only the count is shown.
				String countStr = String.format(fhl_count_text, scjlInfo.count + "");
				// When the map has no member for this userId, the row goes on the other side, where
				// setYingzhang puts its seal, with the bare count and the mm drawable.
				GameMembersVo u = memberMap.get(scjlInfo.userId);
				if (u != null) {
					if (u.nickname != null) {
						countStr = u.nickname + "(" + countStr + ")";
					}
					// isMain members use the current user's layout, where a non-verse row hides
					// the badge with INVISIBLE so its space remains.
					if (u.isMain) {
						holder.myNameText.setText(countStr);
						holder.myInfoLayout.setVisibility(View.VISIBLE);
						holder.otherInfoLayout.setVisibility(View.GONE);
						if (scjlInfo.isShiju) {
							holder.shijuBadgeLayout.setVisibility(View.VISIBLE);
						} else {
							holder.shijuBadgeLayout.setVisibility(View.INVISIBLE);
						}

						// The main member's avatar is loaded from u.avatar with the base adapter's
						// mHeaderOptions.
						Glide.with(mContext)
								.load(u.avatar)
								.apply(mHeaderOptions)
								.into(holder.myAvatarImage);
					} else {
						holder.otherNameText.setText(countStr);
						holder.shijuBadgeLayout.setVisibility(View.VISIBLE);
						holder.myInfoLayout.setVisibility(View.GONE);
						holder.otherInfoLayout.setVisibility(View.VISIBLE);
						// A non-main member with no avatar shows the mm drawable.
						if (u.avatar == null) {
							holder.otherAvatarImage.setImageResource(R.drawable.mm);
						} else {
							Glide.with(mContext)
									.load(u.avatar)
									.apply(mHeaderOptions)
									.into(holder.otherAvatarImage);
						}
					}
				} else {
					holder.otherNameText.setText(countStr);
					holder.shijuBadgeLayout.setVisibility(View.VISIBLE);
					holder.myInfoLayout.setVisibility(View.GONE);
					holder.otherInfoLayout.setVisibility(View.VISIBLE);
					holder.otherAvatarImage.setImageResource(R.drawable.mm);
				}
				holder.titleText.setText("《" + fhl.timu + "》");
				holder.dynastyText.setText(fhl.chaoDai);
				holder.authorText.setText(fhl.zuozhe);

				if (scjlInfo.shijuResult != null) {
					holder.line2Text.setVisibility(View.GONE);
					// isMine here comes from userId, not from memberMap's isMain, which decided
					// the name and seal side above.
					if (scjlInfo.is) {
						boolean isMine = false;
						if (scjlInfo.userId == UserManager.getUserId()) {
							isMine = true;
						}
						formatLp(scjlInfo.shijuResult.get(0), holder.line1Text, isMine);
						if (scjlInfo.userId == UserManager.getUserId()) {
							// There is no isRR flag in this class, so the icon on the row's side
							// is always shown. The current user's icon image is chosen by
							// sendSuccess.
							if (scjlInfo.sendSuccess) {
								holder.mySendStatusImage.setImageResource(R.drawable.website_publish_success);
							} else {
								holder.mySendStatusImage.setImageResource(R.drawable.send_fail);
							}
							holder.mySendStatusImage.setVisibility(View.VISIBLE);
							holder.otherSendStatusImage.setVisibility(View.GONE);
						} else {
							holder.otherSendStatusImage.setVisibility(View.VISIBLE);
							holder.mySendStatusImage.setVisibility(View.GONE);
						}
					} else {
						holder.mySendStatusImage.setVisibility(View.GONE);
						holder.otherSendStatusImage.setVisibility(View.GONE);
						holder.line1Text.setText(scjlInfo.shijuResult.get(0));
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

	public static class ScjlHistoryViewHolder {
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

	/**
	 * Replaces the map reference that getView and setYingzhang read. Rows already drawn change
	 * only when the list binds them again.
	 */
	public void setUserMap(HashMap<Long, GameMembersVo> map) {
		memberMap = map;
	}
}
