/*
 * Renders each history entry as a row whose speaker sits on the left or right, with an avatar, a
 * round label and a stamp. Entries flagged isShiju also show the poem title, dynasty and author,
 * and one or two answer lines come from the shijuResult list. getView builds or reuses an
 * SfyViewHolder, finds the speaker in memberMap by userId, places the row with setLeft or setRight
 * and picks the stamp with setYingzhang. For hege entries it splits sfyZi so formatLp can enlarge
 * and color one substring in each line. setMemberMap must be called before rows are drawn, and
 * resources are read once in the constructor.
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
import com.md.fhl.bean.game.GmSfyHistoryVo;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.utils.UserManager;

import java.util.HashMap;
import java.util.List;

import unnamed.LogUtil;

public class SfyMdAdapter extends BaseAdapterEx<GmSfyHistoryVo> {
	/**
	 * Formatted with the round count as a string; the result is the row label on its own, or the
	 * part in parentheses after a member nickname.
	 */
	public String fhl_count_text;
	/**
	 * Highlight color for rows on the right; formatLp uses Color.RED for rows on the left.
	 */
	public int fhl_lp_color;
	/**
	 * Pixel size from getDimension, cut to int, that AbsoluteSizeSpan applies to the highlighted
	 * substring.
	 */
	public int fhl_lp_size;
	/**
	 * When true, main members go left and all others go right. When false, the signed-in user's
	 * rows go right and everyone else goes left.
	 */
	public boolean isLook = false;
	
	/**
	 * Members keyed by userId. getView dereferences it without a null check, so until setMemberMap
	 * supplies a map every bind fails inside the catch.
	 */
	public HashMap<Long, GameMembersVo> memberMap = null;
	public SfyMdAdapter(Context context, List<GmSfyHistoryVo> list, boolean isLook) {
		super(context, list);
		fhl_count_text = context.getResources().getString(R.string.fhl_count_text);
		fhl_lp_color = context.getResources().getColor(R.color.fhl_lp_color);
		fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_size);
		this.isLook = isLook;
	}
	
	/**
	 * Child views cached as the convertView tag, so recycled rows skip the lookups.
	 */
	public static class SfyViewHolder {
		public LinearLayout leftLayout;
		public LinearLayout rightLayout;
		public LinearLayout shijuLayout;
		public TextView shijuName;
		public TextView shijuChaodai;
		public TextView shijuZuozhe;
		public TextView shijuResult;
		public TextView shijuResult2;
		public TextView leftName;
		public TextView rightName;
		public ImageView leftYinzhang;
		public ImageView rightYinzhang;
		public ImageView leftHead;
		public ImageView rightHead;
		public ImageView askImg;
		public ImageView leftHegeImg;
		public ImageView rightHegeImg;
	}

	/**
	 * Joins the CRLF-split pieces in pairs, putting a CRLF back only before even indices above
	 * zero: a, b, c, d become ab, a CRLF, then cd.
	 */
	private String getYuanWen(String shijuResult) {
		String[] variables = shijuResult.split("\r\n");
		if (variables != null && variables.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < variables.length; i++) {
				if (i > 0 && i % 2 == 0) {
					sb.append("\r\n");
					sb.append(variables[i]);
				} else {
					sb.append(variables[i]);
				}
			}
			return sb.toString();
		} else {
			return null;
		}
	}
	/**
	 * Hides the ask icon when isHege, isRepet or isShiju is set; otherwise its visibility is left
	 * unchanged.
	 */
	private void setAskImgState(GmSfyHistoryVo info, SfyViewHolder holder) {
		try {
			boolean isSingle = info.isHege || info.isRepet || info.isShiju;
			if (isSingle) {
				holder.askImg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.askImg.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows the left column and hides the right one; shijuLayout ends VISIBLE or INVISIBLE by
	 * isShiju, and INVISIBLE keeps its space.
	 */
	private void setLeft(SfyViewHolder holder, GameMembersVo GameMembersVo, String nickname, GmSfyHistoryVo info){
		holder.leftName.setText(nickname);
		holder.shijuLayout.setVisibility(View.VISIBLE);
		holder.rightLayout.setVisibility(View.GONE);
		holder.leftLayout.setVisibility(View.VISIBLE);
		Glide.with(mContext).load(GameMembersVo.avatar).apply(mHeaderOptions ).into(holder.leftHead);
		if (info.isShiju) {
			holder.shijuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.shijuLayout.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Shows the right column and hides the left one; shijuLayout follows isShiju the same way as
	 * in setLeft.
	 */
	private void setRight(SfyViewHolder holder, GameMembersVo GameMembersVo, String nickname, GmSfyHistoryVo info){
		holder.rightName.setText(nickname);
		holder.rightLayout.setVisibility(View.VISIBLE);
		holder.leftLayout.setVisibility(View.GONE);
		if (info.isShiju) {
			holder.shijuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.shijuLayout.setVisibility(View.INVISIBLE);
		}
		Glide.with(mContext).load(GameMembersVo.avatar).apply(mHeaderOptions ).into(holder.rightHead);
	}
	/**
	 * Puts the stamp image on one side and hides the other; isright selects the right view.
	 */
	private void setYingzhang(SfyViewHolder holder, int resId, boolean isright) {
		if (isright) {
			holder.rightYinzhang.setImageResource(resId);
			holder.leftYinzhang.setVisibility(View.GONE);
			holder.rightYinzhang.setVisibility(View.VISIBLE);
		} else {
			holder.leftYinzhang.setImageResource(resId);
			holder.leftYinzhang.setVisibility(View.VISIBLE);
			holder.rightYinzhang.setVisibility(View.GONE);
		}
	}

	/**
	 * Highlights only the first occurrence of lp. For example, lpstr abcde with lp c gives i = 2,
	 * so the span covers index 2 up to 3 and gets the larger size and the side's color. A null lp,
	 * or one that is not found, sets the plain text.
	 */
	public void formatLp(String lpstr, TextView view, boolean isright, String lp) {
		if (lp != null) {
			int i = lpstr.indexOf(lp);
			if (i >= 0) {
				SpannableStringBuilder searchSpanText = new SpannableStringBuilder(  
						lpstr);
				searchSpanText.setSpan(new AbsoluteSizeSpan(fhl_lp_size), i, i+lp.length(), 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (isright) {
					searchSpanText.setSpan(new ForegroundColorSpan(fhl_lp_color), i,
							i+lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				} else  {
					searchSpanText.setSpan(new ForegroundColorSpan(Color.RED), i,
							i+lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				view.setText(searchSpanText);
			} else {
				view.setText(lpstr);
			}
		} else {
			view.setText(lpstr);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SfyViewHolder holder;
		try {
			// On first use the row is inflated, each child is looked up once and the holder is
			// stored as the tag; later calls reuse it.
			if (convertView == null) {
				holder = new SfyViewHolder();
				convertView = mInflater.inflate(R.layout.fhl_game_sh_lsh_item,
						parent, false);
				RelativeLayout sh_item_main = (RelativeLayout) convertView.findViewById(
						R.id.sh_item_main);
				holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.iv_xh_l);
				holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.iv_xh_r);
				holder.shijuName = (TextView) convertView.findViewById(R.id.shiju_name);
				holder.shijuChaodai = (TextView) convertView.findViewById(R.id.shiju_chaodai);
				holder.shijuZuozhe = (TextView) convertView.findViewById(R.id.shiju_zuozhe);
				holder.shijuResult = (TextView) convertView.findViewById(R.id.shiju_result);
				holder.shijuResult2 = (TextView) convertView.findViewById(R.id.shiju_result_2);
				holder.leftName = (TextView) convertView.findViewById(R.id.lsh_item_left_name);
				holder.rightName = (TextView) convertView.findViewById(R.id.lsh_item_right_name);
				holder.shijuLayout = (LinearLayout) convertView.findViewById(R.id.ll_shiju);
				holder.leftYinzhang = (ImageView) convertView.findViewById(R.id.shengfu);
				holder.rightYinzhang = (ImageView) convertView.findViewById(R.id.right_shengfu);
				holder.leftHead = (ImageView) convertView.findViewById(R.id.iv_user_head_l);
				holder.rightHead = (ImageView) convertView.findViewById(R.id.iv_user_head_r);
				holder.askImg = (ImageView) convertView.findViewById(R.id.iv_ask_img);
				convertView.findViewById(R.id.iv_bg_l);
				holder.leftHegeImg = (ImageView) convertView.findViewById(R.id.iv_img_l);
				holder.rightHegeImg = (ImageView) convertView.findViewById(R.id.iv_img_r);
				holder.leftName.getPaint().setFakeBoldText(true);
				holder.rightName.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			} else {
				holder = (SfyViewHolder) convertView.getTag();
			}
			// A position past the end of the list leaves the recycled view untouched.
			if (mList != null && mList.size() > position) {
				GmSfyHistoryVo currentItem = mList.get(position);
				// With member nickname A and round 3, the label becomes A followed by the format
				// result for 3 in parentheses.
				String nickname = String.format(fhl_count_text, currentItem.countHuihe+"");
				GameMembersVo GameMembersVo = memberMap.get(currentItem.userId);
				// True when the row went right, which steers the stamp, the highlight color and
				// the hege icon. It stays false if the member is missing from memberMap, and in
				// that case neither side method runs.
				boolean isRongZhang = false;
				if (GameMembersVo != null) {
					if (GameMembersVo.nickname != null) {
						nickname = GameMembersVo.nickname+"("+nickname+")";
					}
					if (isLook) {
						if (GameMembersVo.isMain) {
							isRongZhang = false;
							setLeft(holder, GameMembersVo, nickname, currentItem);
						} else {
							isRongZhang = true;
							setRight(holder, GameMembersVo, nickname, currentItem);
						}
					} else {
						if (currentItem.userId == UserManager.getUserId()) {
							isRongZhang = true;
							setRight(holder, GameMembersVo, nickname, currentItem);
						} else {
							isRongZhang = false;
							setLeft(holder, GameMembersVo, nickname, currentItem);
						}
					}
				}
				// Stamps for entries that are not isShiju or are repeats match ScjlMdAdapter. Here
				// a hege entry hides both stamps only when sfyZi is non-null; hege without sfyZi
				// falls through to fhl_yinzhang_f.
				if (!currentItem.isShiju) {
					setYingzhang(holder, R.drawable.fhl_yinzhang, isRongZhang);
				} else if (currentItem.isRepet) {
					setYingzhang(holder, R.drawable.fhl_yinzhang_i, isRongZhang);
				} else if (currentItem.isHege && currentItem.sfyZi != null) {
					holder.leftYinzhang.setVisibility(View.GONE);
					holder.rightYinzhang.setVisibility(View.GONE);
				} else {
					setYingzhang(holder, R.drawable.fhl_yinzhang_f, isRongZhang);
				}
				if (currentItem.isShiju) {
					holder.shijuName.setText("《"+currentItem.timu+"》");
					holder.shijuChaodai.setText(currentItem.chaoDai);
					holder.shijuZuozhe.setText(currentItem.zuoZhe);
				} else {
					holder.shijuName.setText("");
					holder.shijuChaodai.setText("");
					holder.shijuZuozhe.setText("");
				}
				// Only lists of size 1 or 2 are shown. One item fills shijuResult alone, and two
				// items fill both lines and make the second one visible.
				if (currentItem.shijuResult != null && currentItem.shijuResult.size() == 1) {
					holder.shijuResult.setText(currentItem.shijuResult.get(0));
					holder.shijuResult2.setVisibility(View.GONE);
					holder.leftHegeImg.setVisibility(View.GONE);
					holder.rightHegeImg.setVisibility(View.GONE);
				} else if (currentItem.shijuResult != null && currentItem.shijuResult.size() == 2) {
					holder.shijuResult.setText(currentItem.shijuResult.get(0));
					holder.shijuResult2.setText(currentItem.shijuResult.get(1));
					holder.shijuResult2.setVisibility(View.VISIBLE);
					if (currentItem.isHege) {
						if (currentItem.sfyZi != null && !currentItem.sfyZi.equals("")) {
							// one highlighted character per line, separated by '#'
							String[] sfyza = currentItem.sfyZi.split("#");
							// The highlight and icon need exactly two pieces. Because split drops
							// trailing empty strings, x# yields a single piece and gets neither.
							if (sfyza.length == 2) {
								formatLp(currentItem.shijuResult.get(0), holder.shijuResult,isRongZhang, sfyza[0]);
								formatLp(currentItem.shijuResult.get(1), holder.shijuResult2,isRongZhang, sfyza[1]);
								// The hege icon goes on the side opposite the speaker: the left
								// icon for rows on the right.
								if (isRongZhang) {
									holder.leftHegeImg.setImageResource(R.drawable.fhl_hege);
									holder.leftHegeImg.setVisibility(View.VISIBLE);
									holder.rightHegeImg.setVisibility(View.GONE);
								} else {
									holder.leftHegeImg.setVisibility(View.GONE);
									holder.rightHegeImg.setVisibility(View.VISIBLE);	
								}
							} else {
								holder.leftHegeImg.setVisibility(View.GONE);
								holder.rightHegeImg.setVisibility(View.GONE);
							}
						} else {
							holder.leftHegeImg.setVisibility(View.GONE);
							holder.rightHegeImg.setVisibility(View.GONE);
						}
					} else {
						holder.leftHegeImg.setVisibility(View.GONE);
						holder.rightHegeImg.setVisibility(View.GONE);
					}
				} else {
					holder.leftHegeImg.setVisibility(View.GONE);
					holder.rightHegeImg.setVisibility(View.GONE);
					holder.shijuResult2.setVisibility(View.GONE);
				}
				setAskImgState(currentItem, holder);
			}
		} catch (Exception e) {
			// Any exception while binding is logged, and the view is still returned in whatever
			// state binding reached.
			LogUtil.e(TAG, "FhlAllAdapter getView", e);
		}
		return convertView;
	}
	/**
	 * Must run before getView binds rows, since getView reads memberMap directly.
	 */
	public void setMemberMap(HashMap<Long, GameMembersVo> memberMap) {
		this.memberMap = memberMap;
	}
}
