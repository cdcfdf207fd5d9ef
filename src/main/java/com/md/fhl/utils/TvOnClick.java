/*
 * Turns every character of a text into its own clickable span that opens HzDetailActivity for that
 * character. The first three overloads take the text as an argument: one highlights characters at
 * given indices, another highlights the first occurrence of a key, and one adds no highlight. The
 * fourth overload rewraps the TextView's current text. Each overload then sets LinkMovementMethod
 * on the TextView, because without it touches don't reach the spans. Null or empty input leaves
 * the TextView unchanged.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.md.fhl.activity.shici.HzDetailActivity;

import java.util.List;

public class TvOnClick {
	public static final String TAG = TvOnClick.class.getSimpleName();

	/**
	 * 处理字符串，使字符串中的每个字都可以跳转到其他地方
	 */
	public static void setClickableSpan(Context mContext, TextView tv, String content) {
		if (tv == null) {
			return;
		}
		if (content == null || content.equals("")) {
			return;
		}
		SpannableString ss = new SpannableString(content);
		String word = "";
		for (int i = 0; i < content.length(); i++) {
			// Each span covers one UTF-16 char, and the Clickable keeps that single character as
			// its word.
			word = content.substring(i, i + 1);
			ss.setSpan(new Clickable(mContext, word), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(ss);
		// 设置TextView可点击
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 处理字符串，使字符串中的每个字都可以跳转到其他地方，并且筛选出list中的字，高亮显示
	 *
	 * @param list
	 *            需要高亮的位置
	 * @param size
	 *            高亮的尺寸
	 */
	public static void setClickableSpan(Context mContext, TextView tv, String content, List<Integer> list, int size) {
		if (tv == null) {
			return;
		}
		if (content == null || content.equals("")) {
			return;
		}
		SpannableString ss = new SpannableString(content);
		String word = "";
		for (int i = 0; i < content.length(); i++) {
			word = content.substring(i, i + 1);
			ss.setSpan(new Clickable(mContext, word), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Scans the whole index list once for each character; list must not be null.
			if (isChangeColor(list, i)) {
				// AbsoluteSizeSpan with one argument takes the size in pixels.
				ss.setSpan(new AbsoluteSizeSpan(size), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		tv.setText(ss);
		// 设置TextView可点击
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 处理字符串，使字符串中的每个字都可以跳转到其他地方，并且筛选出key中的字，高亮显示
	 *
	 * @param size
	 *            高亮的尺寸
	 */
	public static void setClickableSpan(Context mContext, TextView tv, String content, String key, int size) {
		if (tv == null) {
			return;
		}
		if (content == null || content.equals("")) {
			return;
		}
		// Only the first occurrence of key is highlighted. With "床前明月光" and key "明月", start is 2,
		// so indices 2 and 3 turn red. An absent key gives -1, and an empty key gives an empty
		// range, so nothing is highlighted.
		int start = content.indexOf(key);
		SpannableString ss = new SpannableString(content);
		String word = "";
		for (int i = 0; i < content.length(); i++) {
			word = content.substring(i, i + 1);
			ss.setSpan(new Clickable(mContext, word), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (start >= 0 && i >= start && i < start + key.length()) {
				ss.setSpan(new AbsoluteSizeSpan(size), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		tv.setText(ss);
		// 设置TextView可点击
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 处理TextView中已有的文字，使每个字都可以跳转到其他地方
	 */
	public static void setClickableSpan(Context mContext, TextView tv) {
		if (tv == null) {
			return;
		}
		// The new SpannableString is built from the plain string, so any spans the TextView
		// already had are replaced.
		String content = tv.getText().toString();
		if (content == null || content.equals("")) {
			return;
		}
		SpannableString ss = new SpannableString(content);
		String word = "";
		for (int i = 0; i < content.length(); i++) {
			word = content.substring(i, i + 1);
			ss.setSpan(new Clickable(mContext, word), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(ss);
		// 设置TextView可点击
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	// 判断当前文字是否需要高亮显示
	public static boolean isChangeColor(List<Integer> list, int index) {
		boolean isChange = false;
		for (int i = 0; i < list.size(); i++) {
			// Because index is an int, the Integer from the list is unboxed and compared by value,
			// not by reference.
			if (list.get(i) == index) {
				isChange = true;
				break;
			}
		}
		return isChange;
	}

	/**
	 * 处理文字点击事件类
	 *
	 */
	public static class Clickable extends ClickableSpan implements View.OnClickListener {
		public String word = "";
		public Context mContext = null;

		public Clickable(Context context, String word) {
			this.word = word;
			mContext = context;
		}

		@Override
		public void onClick(View widget) {
			Log.d(TAG, "word---->" + word);
			// When StringTools.format gives null or only whitespace for the character, the click
			// does nothing. Otherwise the raw word, not ret, is passed on.
			String ret = StringTools.format(word);
			if (ret == null || ret.trim().equals("")) {
				return;
			}
			HzDetailActivity.start(mContext, word);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Doesn't call super, so the text gets neither the default link color nor an underline
			// and keeps its normal look.
			ds.setUnderlineText(false);
		}
	}
}
