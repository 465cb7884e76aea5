/*
 * Keeps the span touched at ACTION_DOWN in mPressedSpan for the whole gesture. Down presses and
 * selects it, move cancels it once the finger leaves it, and any other action releases it.
 */
package com.privebex.huajianghu.model;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that shows a TouchableSpan pressed while a finger is on it, and clicks it when the
 * finger lifts on the same span.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
	private TouchableSpan mPressedSpan;

	@Override
	public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPressedSpan = getPressedSpan(textView, spannable, event);
			if (mPressedSpan != null) {
				mPressedSpan.setPressed(true);
				Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan),
						spannable.getSpanEnd(mPressedSpan));
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
			// Compares references: moving within the same span keeps it pressed, while leaving it
			// cancels the press for the rest of the gesture, so the final up clicks nothing.
			if (mPressedSpan != null && touchedSpan != mPressedSpan) {
				mPressedSpan.setPressed(false);
				mPressedSpan = null;
				Selection.removeSelection(spannable);
			}
		} else {
			if (mPressedSpan != null) {
				mPressedSpan.setPressed(false);
				// Forwarded only while a span is still pressed, so a gesture that wandered off
				// never reaches the superclass click.
				super.onTouchEvent(textView, spannable, event);
			}
			mPressedSpan = null;
			Selection.removeSelection(spannable);
		}
		return true;
	}

	private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
		// Converts view coordinates to layout coordinates by removing padding and adding the
		// scroll offset.
		int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
		int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
		Layout layout = textView.getLayout();
		int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
		TouchableSpan[] link = spannable.getSpans(off, off, TouchableSpan.class);
		return link.length > 0 ? link[0] : null;
	}
}
