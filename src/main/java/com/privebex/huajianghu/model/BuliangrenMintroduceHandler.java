/*
 * Keeps a text view inside the visible part of a horizontal scroll view. A message with what 2 and
 * a positive width in arg1 smooth-scrolls until the view's edge, padded by the fragment's margin,
 * is back on screen. Any other message does nothing.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class BuliangrenMintroduceHandler extends Handler {
	private FragmentBuliangrenIntroduce mFragmentIntroduce;

	public BuliangrenMintroduceHandler(
			FragmentBuliangrenIntroduce mFragmentIntroduce) {
		this.mFragmentIntroduce = mFragmentIntroduce;
	}

	public void handleMessage(Message msg) {

		int what = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (what) {
		case 2:
			if (width > 0) {

				int absLeft = mFragmentIntroduce.getTextView().getLeft()
						- mFragmentIntroduce.getHorizontalScrollView()
								.getScrollX()
						- mFragmentIntroduce.gettvmargin();
				// Example: left 100, scrollX 150 and margin 10 give absLeft -60, so it scrolls by
				// -70. Otherwise the right edge plus the margin is compared with the scroll view's
				// width, and only the overflow plus one margin is scrolled.
				if (absLeft < 0) {
					mFragmentIntroduce
							.getHorizontalScrollView()
							.smoothScrollBy(absLeft
									- mFragmentIntroduce.gettvmargin(), 0);
				} else {
					int absright = mFragmentIntroduce.getTextView().getLeft()
							+ width
							- mFragmentIntroduce.getHorizontalScrollView()
									.getScrollX()
							+ mFragmentIntroduce.gettvmargin();
					if (absright > mFragmentIntroduce
							.getHorizontalScrollView().getWidth()) {
						mFragmentIntroduce
								.getHorizontalScrollView()
								.smoothScrollBy(
										absright
												- mFragmentIntroduce
														.getHorizontalScrollView()
														.getWidth()
												+ mFragmentIntroduce
														.gettvmargin(), 0);

					}
				}

			}
			break;

		default:
			break;
		}

	}

}
