/*
 * Forwards each scroll change of this HorizontalScrollView to one optional listener.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.privebex.huajianghu.model.MscrollListener;

/**
 * Tab strip that tells its listener each scroll change, so the highlight under the tabs can
 * follow it.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
	/**
	 * At most one listener; setting a new one replaces the old, and null stops the forwarding.
	 */
	private MscrollListener scolllistener;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScolllistener(MscrollListener scolllistener) {
		this.scolllistener = scolllistener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass runs first so the view's own scroll handling is done before the listener
		// hears of it; l is the new horizontal offset and oldl the previous one.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scolllistener != null) {
			scolllistener.scrollChanged(l, t, oldl, oldt);
		}
	}
}
