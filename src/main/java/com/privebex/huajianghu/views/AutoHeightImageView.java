/*
 * An ImageView whose height follows its width through an aspect ratio of width divided by height.
 * The ratio is read from the ahiv_aspectRatio XML attribute, and defaults to 1.786 when the
 * attribute is absent or the view is built from code. setaspectRatio only assigns the field, so a
 * new ratio takes effect on the next measure pass.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.privebex.huajianghu.R;

public class AutoHeightImageView extends ImageView {

	public void setaspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	private float aspectRatio;

	public AutoHeightImageView(Context context) {
		super(context);
		getaspectRatio(context, null);
	}

	public AutoHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getaspectRatio(context, attrs);
	}

	public AutoHeightImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getaspectRatio(context, attrs);
	}

	/**
	 * The TypedArray is recycled right after reading so the styled-attribute buffer is returned.
	 */
	private void getaspectRatio(Context context, AttributeSet attrs) {
		if(attrs==null)
		{
			aspectRatio=1.786f;
		}
		else
		{
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.AutoHeightImageView);
			aspectRatio = ta.getFloat(R.styleable.AutoHeightImageView_ahiv_aspectRatio, 1.786f);
			ta.recycle();
		}
	}
	
	/**
	 * An exact or at-most width is taken in full. Height is width divided by the ratio, cut to the
	 * height limit under AT_MOST and replaced by the given size under EXACTLY. For example, width
	 * 1000 with ratio 1.786 gives 559 after the int cast.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = 0;
		int height = 0;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		switch (widthMode) {
		case MeasureSpec.EXACTLY:
			width = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			switch (heightMode) {
			case MeasureSpec.UNSPECIFIED:
				height = (int) (width / aspectRatio);
				break;
			case MeasureSpec.AT_MOST:
				height = (int) (width / aspectRatio);
				height = Math.min(heightSize, height);
				break;
			case MeasureSpec.EXACTLY:
				height = heightSize;
				break;
			}
			break;
		case MeasureSpec.AT_MOST:
			width = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode1 = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize1 = MeasureSpec.getSize(heightMeasureSpec);
			switch (heightMode1) {
			case MeasureSpec.UNSPECIFIED:
				height = (int) (width / aspectRatio);
				break;
			case MeasureSpec.AT_MOST:
				height = (int) (width / aspectRatio);
				height = Math.min(heightSize1, height);
				break;
			case MeasureSpec.EXACTLY:
				height = heightSize1;
				break;
			}
			break;
		}
		setMeasuredDimension(width, height);
	}
	
}
