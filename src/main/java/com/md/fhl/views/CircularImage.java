/*
 * Overrides createMask from MaskedImage to return a bitmap the size of the view holding a filled
 * black oval, and otherwise only passes its three constructors through to the base class.
 */
package com.md.fhl.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {
	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context) {
		super(context);
	}

	@Override
	public Bitmap createMask() {
		// The mask takes the view's current size, so it needs a laid-out view; Bitmap.createBitmap
		// throws for a zero width or height.
		Bitmap mask = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff000000);
		float width = this.getWidth();
		float height = this.getHeight();
		// The oval spans the whole bounds, so a 100x100 view gets a circle and a 100x60 view an
		// ellipse.
		canvas.drawOval(new RectF(0, 0, width, height), paint);

		return mask;
	}
}
