package com.privebex.huajianghu.views;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomEllipsizeTextview extends TextView {

	public CustomEllipsizeTextview(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomEllipsizeTextview(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEllipsizeTextview(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Layout layout = getLayout();
		int lines = layout.getLineCount();

		// This only runs when there are at least three lines and the last is ellipsized. It keeps
		// the text up to the end of the second-to-last line plus eight characters. With an end of
		// 40, 48 characters stay, then the blue suffix.
		if (lines >= 3) {
			// If the text is cut, the EllipsisCount is > 0.
			if (layout.getEllipsisCount(lines - 1) != 0) {
				String showText = getText().toString();
				// Get how many chars are to be displayed from the original
				// text.
				int lineEnd = layout.getLineVisibleEnd(lines - 2);
				// Finally, get the original text, crop it to the the length
				// lineEnd,
				// then concat the suffix. Set this as the final string.
				String finalText;
				// If the text is shorter than the cut, substring throws, and the plain text is
				// kept.
				try {
					finalText = showText.substring(0, lineEnd+8)
							.concat("...<font color=\"#098de1\">[点击查看详情]</font>");
				} catch (Exception e) {
					// Exception will be thrown if there is no room for a
					// suffix. Just set the text to be the original version
					showText = getText().toString();
					setText(showText);
					return;
				}
				setText(Html.fromHtml(finalText));

			}

		}
	}
}
