package com.privebex.huajianghu.views;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * 文章两行和非两行的文字适配内容
 * 
 */
public class CustomMoreOrMinTextview extends TextView {
	private String mShownText;

	public CustomMoreOrMinTextview(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomMoreOrMinTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomMoreOrMinTextview(Context context) {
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
		// Every path first drops the text's final four characters. Fewer than four makes this line
		// throw.
		String showText = getText().toString().substring(0,getText().length()-4);
		if (lines < 3) {
			setText(showText);
		} else if (lines >= 3) {
			String finalText;
			// Three lines give a cut at the second line's end plus 12, capped at the text's length: an end of 30 keeps 42
			// characters before "...[更多]". Longer text ends at the last line's end minus 4,
			// followed by "[收起]".
			if (lines == 3) {
				Log.d("wdy","layout.getLineVisibleEnd(lines-1):"+layout.getLineVisibleEnd(lines-1));
				finalText = showText.substring(0, Math.min(layout.getLineVisibleEnd(lines - 2)+12, showText.length())).concat("..." +
						"<font color=\"#098de1\">[更多]</font>");
				setText(Html.fromHtml(finalText));
			}
			if (lines > 3) {
				
				finalText = showText.substring(0, layout.getLineVisibleEnd(lines - 1)-4).concat("" +
						"<font color=\"#098de1\">[收起]</font>");
				
				setText(Html.fromHtml(finalText));
			}
		}
		mShownText = getText().toString();
	}
}
