/*
 * Text view that applies the shared static typeface, when one has been set, from each of its three
 * constructors, so every instance built afterwards uses it.
 */
package com.mitano.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MTextView extends TextView {

	/**
	 * Shared by all instances and read only at construction, so assigning it later leaves existing
	 * views unchanged.
	 */
	public static Typeface mTypeface = null;

	public MTextView(Context context) {
		super(context);
		init(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		try {
			if (null != mTypeface) {
				setTypeface(mTypeface);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
