/*
 * Shows a poem's title, author, dynasty and main text, highlighting search terms. Only the
 * three-argument constructor sets a single highlight term (`mLp`), a keyword array and a highlight
 * text size; the attribute-set constructors leave these null or 0. `formatLp` picks the rendering:
 * several keywords are coloured without click handling; a single term is given clickable spans
 * through `TvOnClick`; otherwise the text is shown plainly. Tapping the main text copies it to the
 * clipboard.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.Shici;
import com.md.fhl.tools.ClipTools;
import com.md.fhl.utils.DetailFontTools;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.TvOnClick;

import java.util.List;

public class ShiciZwView extends FrameLayout{
	public static final String TAG = ShiciZwView.class.getSimpleName();
	
	public TextView tssc_timu_tv,shici_zuozhe_tv,shici_chaodai_tv,shici_yuanwen_tv;
	public ScrollView scroll_view;
	public View share_view;
	
	public Activity mContext;
	public String[] kwArray;
	public String mLp = null;
	public int fhl_lp_size;

	public ShiciZwView(Context context, String lp , String[] kwArray) {
		super(context);
		
		// Pixel size applied to highlighted terms; 0 when built from XML.
		fhl_lp_size = (int) context.getResources().getDimension(R.dimen.fhl_lp_size);
		mLp = lp;
		this.kwArray = kwArray;
		init(context);
	}
	
	public ShiciZwView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ShiciZwView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		try {
			
			mContext = (Activity) context;
			View view = LayoutInflater.from(context).inflate(R.layout.shici_zw, this, true);
			
			scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
			share_view = view.findViewById(R.id.share_view);
			shici_yuanwen_tv = (TextView) view.findViewById(R.id.shici_yuanwen_tv);
			tssc_timu_tv = (TextView) view.findViewById(R.id.tssc_timu_tv);
			shici_chaodai_tv = (TextView) view.findViewById(R.id.shici_chaodai_tv);
			shici_zuozhe_tv = (TextView) view.findViewById(R.id.shici_zuozhe_tv);
			
			// 诗词,标题,加粗
			tssc_timu_tv.getPaint().setFakeBoldText(true);
			
			//设置字体大小
			setZhengWenFontSize(DetailFontTools.getFontSize());
			
			shici_yuanwen_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 复制正文
					String text = shici_yuanwen_tv.getText().toString();
					// Empty text is not copied.
					if (text == null || text.equals("")) {
						
						return;
					}
					
					ClipTools.copy2ClipBoard(context, shici_yuanwen_tv.getText());
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public View getShareView() {
		return share_view;
	}
	
	public void setData(Shici shici) {
		
		// A null poem clears all four fields.
		if (shici != null) {
			
			formatLp(shici.timu,tssc_timu_tv);
			formatLp(shici.zuozhe, shici_zuozhe_tv);
			formatLp(getYw(shici.yuanwen), shici_yuanwen_tv);
			shici_chaodai_tv.setText(shici.chaodai);
		}else {
			
			tssc_timu_tv.setText("");
			shici_zuozhe_tv.setText("");
			shici_yuanwen_tv.setText("");
			shici_chaodai_tv.setText("");
		}
	}

	/**
	 * Normalises the main text to one line per piece from `getYuanWenList`. Each piece loses every
	 * "\r" and "\n" and then gets exactly one "\n", so "A\r\nB" as a single piece becomes "AB\n".
	 */
	private String getYw(String yuanwen) {
		
		if (yuanwen == null || yuanwen.equals("")) {
			
			return "";
		}
		
		List<String> yuanWenList = StringTools.getYuanWenList(yuanwen);
		StringBuffer sb = new StringBuffer();
		for (String str : yuanWenList) {
			
			str = str.replaceAll("\r", "");
			sb.append(str.replaceAll("\n", ""));
			sb.append("\n");
		}
		
		return sb.toString();
	}
	
	// 设置正文的字体大小
	public void setZhengWenFontSize(int fontSize){
		
		shici_yuanwen_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
	}
	
	private void formatLp(String originalStr ,TextView tv) {

		// A single keyword does not take this path; it only applies when there is more than one.
		if (kwArray!=null && kwArray.length > 1) {
			// 多关键词变色
			formatArrayKw(originalStr,tv);
			return;
		}

		if (!TextUtils.isEmpty(mLp)) {
			
			// Positions of the single term, as found by `getLpIndexList`.
			List<Integer> lpIndexList = StringTools.getLpIndexList(originalStr,mLp);
			if (lpIndexList == null || lpIndexList.size() == 0) {
				
				// With no positions returned, a plain substring match still highlights the term;
				// otherwise the text gets spans without a term.
				if (originalStr.indexOf(mLp) >= 0) {
					
					TvOnClick.setClickableSpan(mContext, tv, originalStr, mLp , fhl_lp_size);
				}else {
					
					TvOnClick.setClickableSpan(mContext, tv, originalStr);
				}
				
			}else {
				
				TvOnClick.setClickableSpan(mContext, tv, originalStr,lpIndexList, fhl_lp_size);
			}
		}else {
			// lp为空
			tv.setText(originalStr);
			TvOnClick.setClickableSpan(mContext,tv);
		}
	}
	
	private void formatArrayKw(String originalStr, TextView tv) {
		List<StringTools.KwIndex> list = StringTools.getLpIndexList(originalStr, kwArray);
		if (list == null || list.size()==0) {
			tv.setText(originalStr);
			return;
		}
		
		// Each match gets the highlight size and red colour over `[index, index + kw.length())`.
		// For example, index 3 with a two-character keyword covers characters 3 and 4.
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(originalStr);
		//只变色,不添加点击事件
		for (int i = 0; i < list.size(); i++) {
			StringTools.KwIndex kwIndex = list.get(i);
			int index = kwIndex.index;
			stringBuilder.setSpan(new AbsoluteSizeSpan(fhl_lp_size), index, index + kwIndex.kw.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), index, index + kwIndex.kw.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		
		tv.setText(stringBuilder);
	}
}
