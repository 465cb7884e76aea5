/*
 * Scrolls the fragment's HorizontalScrollView so its current TextView is fully visible with
 * gettvmargin spacing on each side. It acts on message what 2, using arg1 as the view's width.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class VedioChannelsHandler extends Handler {
	private FragmentVedioChannels mFragmentVedioChannels;

	public VedioChannelsHandler(FragmentVedioChannels fragmentBuliangrenIntroduce) {
		mFragmentVedioChannels = fragmentBuliangrenIntroduce;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (what) {
		case 2:
			// A width of zero or less is ignored, so no scroll happens.
			if (width > 0) {
				// Negative abs means the left edge sits inside the margin or off screen; for
				// example left 100, scrollX 150, margin 10 gives abs -60 and a scroll of -70.
				int abs = mFragmentVedioChannels.getTextView().getLeft() - mFragmentVedioChannels.getHorizontalScrollView().getScrollX() - mFragmentVedioChannels.gettvmargin();
				if (abs < 0) {
					mFragmentVedioChannels.getHorizontalScrollView().smoothScrollBy(abs - mFragmentVedioChannels.gettvmargin(), 0);
				} else {
					// Right edge plus margin relative to the visible area; for example left 300,
					// width 80, scrollX 0, margin 10 and view width 350 give 390, so the scroll is
					// 50.
					int absright = mFragmentVedioChannels.getTextView().getLeft() + width - mFragmentVedioChannels.getHorizontalScrollView().getScrollX()
							+ mFragmentVedioChannels.gettvmargin();
					if (absright > mFragmentVedioChannels.getHorizontalScrollView().getWidth()) {
						mFragmentVedioChannels.getHorizontalScrollView().smoothScrollBy(
								absright - mFragmentVedioChannels.getHorizontalScrollView().getWidth() + mFragmentVedioChannels.gettvmargin(), 0);
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
