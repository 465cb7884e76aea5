/*
 * Styles clickable text by a pressed flag: setPressed only stores the flag, and updateDrawState
 * reads it every time the text is drawn.
 */
package com.privebex.huajianghu.model;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span in a name colour, which takes the pressed colours while LinkTouchMovementMethod
 * holds it pressed. Subclasses say what a click does.
 */
public abstract class TouchableSpan extends ClickableSpan {
	private boolean mIsPressed;
	private int mNormalTextColor;
	private int mPressedTextColor;
	private int mPressedBackgroundColor;

	public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
		mNormalTextColor = normalTextColor;
		mPressedTextColor = pressedTextColor;
		mPressedBackgroundColor = pressedBackgroundColor;
	}

	/**
	 * The new colours appear only on the next redraw, so the caller must invalidate the text view
	 * after changing the flag.
	 */
	public void setPressed(boolean isSelected) {
		mIsPressed = isSelected;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The base call applies the link colour and an underline; the lines after it override
		// both, so the span never shows an underline.
		super.updateDrawState(ds);
		ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
		// When not pressed the background is transparent, so a released span loses its highlight
		// on the next draw.
		ds.bgColor = mIsPressed ? mPressedBackgroundColor : Color.TRANSPARENT;
		ds.setUnderlineText(false);
	}
}
