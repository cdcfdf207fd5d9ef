/*
 * Renders each history entry as a row whose speaker sits on the left or right, with an avatar, a
 * round label and a stamp image. Entries flagged isShiju also show the poem title, dynasty and
 * author, and every entry shows the line held in shijuSpeak. getView inflates the row or reuses it
 * through a ScjlViewHolder, then looks up the speaker in memberMap by userId. setLeft or setRight
 * then fixes the side, setYingzhang picks the stamp, and formatLp colors the first character of
 * hege answers. setMemberMap must be called before rows are drawn, and the string, color and size
 * resources are read once in the constructor.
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
import com.md.fhl.bean.game.GmScjlHistoryVo;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.utils.UserManager;

import java.util.HashMap;
import java.util.List;

import unnamed.LogUtil;

public class ScjlMdAdapter extends BaseAdapterEx<GmScjlHistoryVo> {
	/**
	 * Formatted with the round count turned into a string; the result is the whole row label when
	 * the member has no nickname, and the part in parentheses when it does.
	 */
	public String fhl_count_text;
	/**
	 * Highlight color for rows placed on the right; formatLp uses Color.RED for rows on the left.
	 */
	public int fhl_lp_color;
	public int fhl_lp_size;
	/**
	 * When true, the side follows GameMembersVo.isMain: main members go left and all others go
	 * right. When false, rows of the signed-in user go right and everyone else goes left.
	 */
	public boolean isLook = false;
	
	/**
	 * Members keyed by userId. getView calls get on it without a null check, so while it is null
	 * every bind throws inside getView's catch and the row is returned without new data.
	 */
	public HashMap<Long, GameMembersVo> memberMap = null;
	public ScjlMdAdapter(Context context, List<GmScjlHistoryVo> list, boolean isLook) {
		super(context, list);
		fhl_count_text = context.getResources().getString(R.string.fhl_count_text);
		fhl_lp_color = context.getResources().getColor(R.color.fhl_lp_color);
		fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_size);
		this.isLook = isLook;
	}
	
	/**
	 * Holds the row's child views as the convertView tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public static class ScjlViewHolder {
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
	 * Splits on CRLF and rejoins the pieces in pairs: a CRLF is put back only before even indices
	 * above zero, so pieces a, b, c, d become ab, then a CRLF, then cd.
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
	 * Hides the ask icon when any of isHege, isRepet or isShiju is set; otherwise its visibility
	 * stays as the layout or an earlier bind left it.
	 */
	private void setAskImgState(GmScjlHistoryVo info, ScjlViewHolder holder) {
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
	 * Shows the left column and hides the right one. shijuLayout is then set to VISIBLE or
	 * INVISIBLE by isShiju, and INVISIBLE keeps its space in the row.
	 */
	private void setLeft(ScjlViewHolder holder, GameMembersVo GameMembersVo, String nickname, GmScjlHistoryVo info){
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
	private void setRight(ScjlViewHolder holder, GameMembersVo GameMembersVo, String nickname, GmScjlHistoryVo info){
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
	 * Shows the stamp on one side only: isright true puts the image on the right view and hides
	 * the left one, and false does the reverse.
	 */
	private void setYingzhang(ScjlViewHolder holder, int resId, boolean isright) {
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
	 * Colors only the character at index 0, so lpstr must not be empty; on an empty string setSpan
	 * throws, and getView's catch logs it.
	 */
	public void formatLp(String lpstr, TextView view, boolean isright) {
		SpannableStringBuilder searchSpanText = new SpannableStringBuilder(  
				lpstr);
		if (isright) {
			searchSpanText.setSpan(new ForegroundColorSpan(fhl_lp_color), 0,
					1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else  {
			searchSpanText.setSpan(new ForegroundColorSpan(Color.RED), 0,
					1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		view.setText(searchSpanText);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScjlViewHolder holder;
		try {
			// On first use the row is inflated, each child is looked up once and the holder is
			// stored as the tag; later calls get it back through getTag.
			if (convertView == null) {
				holder = new ScjlViewHolder();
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
				holder = (ScjlViewHolder) convertView.getTag();
			}
			// A position past the end of the list leaves the recycled view exactly as it was.
			if (mList != null && mList.size() > position) {
				GmScjlHistoryVo currentItem = mList.get(position);
				// With member nickname A and round 3, the label becomes A followed by the format
				// result for 3 in parentheses.
				String nickname = String.format(fhl_count_text, currentItem.countHuihe+"");
				GameMembersVo GameMembersVo = memberMap.get(currentItem.userId);
				// Records whether the row went to the right side, which steers the stamp, the
				// highlight color and the hege icon. If the member is missing from memberMap,
				// neither setLeft nor setRight runs and the value stays false.
				boolean isRongZhang = false;
				if (GameMembersVo != null) {
					if (GameMembersVo.nickname != null) {
						nickname = GameMembersVo.nickname+"("+nickname+")";
					}
					if (isLook) {
						if (!GameMembersVo.isMain) {
							isRongZhang = true;
							setRight(holder, GameMembersVo, nickname, currentItem);
						} else {
							isRongZhang = false;
							setLeft(holder, GameMembersVo, nickname, currentItem);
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
				// Not isShiju gives fhl_yinzhang, and isShiju with isRepet gives fhl_yinzhang_i.
				// isShiju with isHege hides both stamps, and any other isShiju entry gives
				// fhl_yinzhang_f.
				if (!currentItem.isShiju) {
					setYingzhang(holder, R.drawable.fhl_yinzhang, isRongZhang);
				} else if (currentItem.isRepet) {
					setYingzhang(holder, R.drawable.fhl_yinzhang_i, isRongZhang);
				} else if (currentItem.isHege) {
					holder.leftYinzhang.setVisibility(View.GONE);
					holder.rightYinzhang.setVisibility(View.GONE);
				} else {
					setYingzhang(holder, R.drawable.fhl_yinzhang_f, isRongZhang);
				}
				// Clearing the title fields matters because a recycled view would otherwise keep
				// the previous entry's title, dynasty and author.
				if (currentItem.isShiju) {
					holder.shijuName.setText("《"+currentItem.timu+"》");
					holder.shijuChaodai.setText(currentItem.chaoDai);
					holder.shijuZuozhe.setText(currentItem.zuoZhe);
				} else {
					holder.shijuName.setText("");
					holder.shijuChaodai.setText("");
					holder.shijuZuozhe.setText("");
				}
				// The second result line stays hidden in this adapter. Hege entries get the
				// colored first character and a hege icon on the side opposite the speaker, for
				// example the left icon when the speaker sits on the right.
				if (currentItem.shijuSpeak != null) {
					holder.shijuResult2.setVisibility(View.GONE);
					if (currentItem.isHege) {
						formatLp(currentItem.shijuSpeak, holder.shijuResult,isRongZhang);
						if (isRongZhang) {
							holder.leftHegeImg.setImageResource(R.drawable.fhl_hege);
							holder.leftHegeImg.setVisibility(View.VISIBLE);
							holder.rightHegeImg.setVisibility(View.GONE);
						} else {
							holder.rightHegeImg.setImageResource(R.drawable.fhl_hege);
							holder.rightHegeImg.setVisibility(View.VISIBLE);
							holder.leftHegeImg.setVisibility(View.GONE);	
						}
					} else {
						holder.leftHegeImg.setVisibility(View.GONE);
						holder.rightHegeImg.setVisibility(View.GONE);
						holder.shijuResult.setText(currentItem.shijuSpeak);
					}
				} else {
					holder.shijuResult2.setVisibility(View.GONE);
					holder.shijuResult.setText("");
					holder.leftHegeImg.setVisibility(View.GONE);
					holder.rightHegeImg.setVisibility(View.GONE);
				}
				setAskImgState(currentItem, holder);
			}
		} catch (Exception e) {
			// Any exception while binding is logged, and the possibly half-bound view is still
			// returned.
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
