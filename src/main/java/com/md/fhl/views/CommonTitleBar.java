/*
 * A title bar layout whose children are looked up by id once inflation finishes. onFinishInflate
 * hides the optional items and makes the back text finish the hosting Activity. The setters then
 * reveal and fill single items, so they must run after inflation, while the fields are still null
 * before it.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.md.fhl.R;

public class CommonTitleBar extends RelativeLayout {

	/**
	 * These stay null until onFinishInflate runs, and stay null if the inflated layout has no
	 * child with that id.
	 */
	public ImageView common_right_iv1;
	public ImageView common_right_iv2;
	public ImageView common_right_iv3;
	public TextView common_head_back;
	public TextView common_title_left;
	public TextView common_title_center;
	public TextView common_title_right;
	public View new_msg_hite_view;

	public CommonTitleBar(Context context) {
		super(context);
	}

	public CommonTitleBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CommonTitleBar(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Any exception here, such as a missing id or a wrong view type, is only printed, and
		// every later step is skipped, so later items keep their layout defaults.
		try {
			common_right_iv1 = (ImageView) findViewById(R.id.common_right_iv1);
			common_right_iv2 = (ImageView) findViewById(R.id.common_right_iv2);
			common_right_iv3 = (ImageView) findViewById(R.id.common_right_iv3);
			common_head_back = (TextView) findViewById(R.id.common_head_back);
			common_title_left = (TextView) findViewById(R.id.common_title_left);
			common_title_center = (TextView) findViewById(R.id.common_title_center);
			common_title_right = (TextView) findViewById(R.id.common_title_right);
			new_msg_hite_view = findViewById(R.id.new_msg_hite_view);

			// In the layout editor preview, return before hiding anything or adding listeners, so
			// all children show.
			if (isInEditMode()) {
				return;
			}

			common_title_right.setVisibility(View.GONE);
			new_msg_hite_view.setVisibility(View.GONE);
			// Requires the view's context to be the Activity to close, since it is cast directly.
			common_head_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((Activity) getContext()).finish();
				}
			});
			// The right icons and center title start hidden; only the setRightIv methods reveal an
			// icon.
			common_right_iv1.setVisibility(View.GONE);
			common_right_iv2.setVisibility(View.GONE);
			common_right_iv3.setVisibility(View.GONE);
			common_title_center.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden dot takes up no layout space.
	 */
	public void setRedDotVisibility(boolean isVisible) {
		if (isVisible) {
			new_msg_hite_view.setVisibility(View.VISIBLE);
		} else {
			new_msg_hite_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call replaces the earlier listener; with a null listener the icon shows and takes
	 * clicks but does nothing.
	 */
	public void setRightIv1(int redId, final OnClickListener onClickListener) {
		common_right_iv1.setVisibility(View.VISIBLE);
		common_right_iv1.setImageResource(redId);
		common_right_iv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onClickListener != null) {
					onClickListener.onClick(arg0);
				}
			}
		});
	}

	/**
	 * Same pattern as setRightIv1, for the second icon.
	 */
	public void setRightIv2(int redId, final OnClickListener onClickListener) {
		common_right_iv2.setVisibility(View.VISIBLE);
		common_right_iv2.setImageResource(redId);
		common_right_iv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onClickListener != null) {
					onClickListener.onClick(arg0);
				}
			}
		});
	}

	/**
	 * Same pattern as setRightIv1, for the third icon.
	 */
	public void setRightIv3(int redId, final OnClickListener onClickListener) {
		common_right_iv3.setVisibility(View.VISIBLE);
		common_right_iv3.setImageResource(redId);
		common_right_iv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onClickListener != null) {
					onClickListener.onClick(arg0);
				}
			}
		});
	}

	/**
	 * Only the text changes; a click on this element still finishes the Activity.
	 */
	public void setTitleBack(String title) {
		common_head_back.setText(title);
	}

	public void setTitleBack(int redId) {
		common_head_back.setText(redId);
	}

	public void setTitleLeft(String title) {
		common_title_left.setText(title);
	}

	public void setTitleLeft(int redId) {
		common_title_left.setText(redId);
	}

	/**
	 * Sets the text without making the view visible, so after onFinishInflate the center title
	 * stays GONE until a caller shows it.
	 */
	public void setTitleCenter(String title) {
		common_title_center.setText(title);
	}

	/**
	 * Unlike the center title, this reveals the right text, and a null listener leaves it
	 * clickable with no effect.
	 */
	public void setRightText(String title,
			final OnClickListener onClickListener) {
		common_title_right.setVisibility(View.VISIBLE);
		common_title_right.setText(title);
		common_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onClickListener != null) {
					onClickListener.onClick(arg0);
				}
			}
		});
	}

	/**
	 * Same as the String overload, but takes the text from a string resource.
	 */
	public void setRightText(int redId, final OnClickListener onClickListener) {
		common_title_right.setVisibility(View.VISIBLE);
		common_title_right.setText(redId);
		common_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onClickListener != null) {
					onClickListener.onClick(arg0);
				}
			}
		});
	}
}
