/*
 * Same scroll-into-view logic as MgameHandler for FragmentZixun, reading its text view, scroll
 * view and margin through getters. It acts on message 3 only, and arg1 holds the highlight width.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class MzixunHandler extends Handler
{
	private FragmentZixun mFragmentZixun;
	public MzixunHandler(FragmentZixun fragmentHome) {
		mFragmentZixun = fragmentHome;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (what) {
		case 3:
			// Widths of 0 or less are ignored; the left edge gets priority, and the right edge is
			// only checked when the left edge is already visible.
			if (width > 0) {
				int absLeft = (mFragmentZixun.getTextView().getLeft() - mFragmentZixun.getHorizontalScrollView().getScrollX()-mFragmentZixun.gettvmargin());
				if (absLeft < 0) {
					mFragmentZixun.getHorizontalScrollView().smoothScrollBy(absLeft-mFragmentZixun.gettvmargin(), 0);
				} else {
					int absright = mFragmentZixun.getTextView().getLeft() + width - mFragmentZixun.getHorizontalScrollView().getScrollX()
							+ mFragmentZixun.gettvmargin();
					if (absright > mFragmentZixun.getHorizontalScrollView().getWidth()) {
						mFragmentZixun.getHorizontalScrollView().smoothScrollBy(absright - mFragmentZixun.getHorizontalScrollView().getWidth()+mFragmentZixun.gettvmargin(), 0);
					}
					
				}
				
				
			}
			
			break;
			

		}
	}
}
