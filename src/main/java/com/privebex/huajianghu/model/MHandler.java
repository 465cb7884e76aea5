/*
 * Handles message what 1, with arg1 as the indicator width, by scrolling FragmentHome's tab strip
 * so the indicator plus its margin is fully visible. If the left edge is off screen it scrolls
 * left; otherwise it scrolls right if the right edge overflows.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

/**
 * Handler 收发消息
 */
public class MHandler extends Handler {
	
	private FragmentHome mFragmentHome;
	
	public MHandler(FragmentHome fragmentHome){
		mFragmentHome = fragmentHome;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (what) {
		case 1:
			if(width > 0){
				// Indicator left relative to the visible area, minus the margin. Example: left 50,
				// scrollX 100, margin 6 gives -56, so it scrolls by -62.
				int absLeft = mFragmentHome.getTextView().getLeft() - mFragmentHome.getHorizontalScrollView().getScrollX() - mFragmentHome.gettvmargin();
				if(absLeft < 0) {
					mFragmentHome.getHorizontalScrollView().smoothScrollBy(absLeft - mFragmentHome.gettvmargin(), 0);
					break;
				}
				int absright = mFragmentHome.getTextView().getLeft() + width - mFragmentHome.getHorizontalScrollView().getScrollX() + mFragmentHome.gettvmargin();
				if(absright > mFragmentHome.getHorizontalScrollView().getWidth()) {
					mFragmentHome.getHorizontalScrollView().smoothScrollBy(absright - mFragmentHome.getHorizontalScrollView().getWidth() + mFragmentHome.gettvmargin(), 0);
				}
			}
			break;
		default:
			break;
		}
	}

}
