/*
 * Configures a TextView as a single-line marquee that repeats endlessly and claims focus so the
 * scrolling never stops.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls sideways all the time: it reports itself focused so the marquee
 * runs without the view holding focus.
 */
public class MarqueeText extends TextView {

	public MarqueeText(Context context) {
		// Delegates with null attributes so code-built and inflated views get the same marquee
		// setup.
		this(context, null);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 means the marquee repeats forever.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// TextView runs a marquee only while focused or selected, so always answering true keeps
		// it scrolling.
		return true;
	}
}
