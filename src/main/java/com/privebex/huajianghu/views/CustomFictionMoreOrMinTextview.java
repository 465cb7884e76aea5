package com.privebex.huajianghu.views;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * 小说两行和非两行的文字适配内容
 * 
 */
public class CustomFictionMoreOrMinTextview extends TextView {
	private String mShownText;

	public CustomFictionMoreOrMinTextview(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomFictionMoreOrMinTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomFictionMoreOrMinTextview(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getText().toString().equals(mShownText)) {
			return;
		}
		Layout layout = getLayout();
		int lines = layout.getLineCount();
		// The last four characters of the text are always dropped. A text shorter than four
		// characters makes substring throw.
		String showText = getText().toString().substring(0,getText().length()-4);
		if (lines < 3) {
			setText(showText);
		} else if (lines >= 3) {
			String finalText;
			// Three lines keep the text up to the end of the second line plus 12 (at most the whole text), then "...[更多]".
			// More lines keep up to the last line's end minus 4, then "[收起]".
			if (lines == 3) {
				Log.d("wdy","layout.getLineVisibleEnd(lines-1):"+layout.getLineVisibleEnd(lines-1));
				finalText = showText.substring(0, Math.min(showText.length(), layout.getLineVisibleEnd(lines - 2)+12)).concat("..." +
						"<font color=\"#ffa133\">[更多]</font>");
				setText(Html.fromHtml(finalText));
			}
			if (lines > 3) {
				
				finalText = showText.substring(0, layout.getLineVisibleEnd(lines - 1)-4).concat("" +
						"<font color=\"#ffa133\">[收起]</font>");
				
				setText(Html.fromHtml(finalText));
			}
		}
		mShownText = getText().toString();
	}
}
