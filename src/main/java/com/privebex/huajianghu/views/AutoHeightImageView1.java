/*
 * Grows or shrinks the view's height to match the bitmap's aspect ratio for the current width,
 * each time the view draws.
 */
package com.privebex.huajianghu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class AutoHeightImageView1 extends ImageView {

	public AutoHeightImageView1(Context context) {

		super(context);
	}

	public AutoHeightImageView1(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public AutoHeightImageView1(Context context, AttributeSet attrs,
			int defStyle) {

		super(context, attrs, defStyle);
	}

	@SuppressLint({ "NewApi", "DrawAllocation" })
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		BitmapDrawable drawable = null;
		// The drawable must be a BitmapDrawable for this cast to succeed.
		drawable = (BitmapDrawable) getDrawable();
		Bitmap bitmap = null;
		if (drawable != null) {
			bitmap = drawable.getBitmap();

		}
		if (bitmap == null) return;

		int realwidth = getWidth();
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		
		// Guards the division below against a zero-width bitmap.
		if(bmpWidth <=0){
			return;
		}

		// scale the view height to keep the bitmap's aspect ratio
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = realwidth;
		// Keeps the bitmap's proportions: a 400×300 bitmap in a 720-pixel-wide view gives a height
		// of 540.
		lp.height = bmpHeight * realwidth / bmpWidth;
		// Setting the params requests a new layout pass, after which the view draws again at the
		// new size.
		setLayoutParams(lp);
		

	}
}
