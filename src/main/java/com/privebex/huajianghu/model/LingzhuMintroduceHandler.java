/*
 * Keeps the fragment's text view in sight inside its horizontal scroll view: on message 8, which
 * carries the text width in arg1, it scrolls just enough to bring the text and a margin on each
 * side fully into view.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class LingzhuMintroduceHandler extends Handler {
	private FragmentLingzhuIntroduce mFragmentIntroduce;
	public LingzhuMintroduceHandler(FragmentLingzhuIntroduce fragmentBuliangrenIntroduce) {
		mFragmentIntroduce = fragmentBuliangrenIntroduce;
	}
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (what) {
			// text view changed: scroll it fully into view
			case 8:
				
				// A width of zero or less is ignored.
				if(width > 0){
					
					// Gives the left edge minus the margin, in visible coordinates. For example,
					// left 100, scrollX 150 and margin 10 give -60, so the view scrolls by -70.
					int absLeft = mFragmentIntroduce.getTextView().getLeft() - mFragmentIntroduce.getHorizontalScrollView().getScrollX() - mFragmentIntroduce.gettvmargin();
					if(absLeft < 0){
						mFragmentIntroduce.getHorizontalScrollView().smoothScrollBy(absLeft - mFragmentIntroduce.gettvmargin(), 0);
					}else{
						// For example, left 500, width 120, scrollX 100 and margin 10 give 530;
						// with a view width of 480 the view scrolls by 60.
						int absright = mFragmentIntroduce.getTextView().getLeft() + width - mFragmentIntroduce.getHorizontalScrollView().getScrollX() + mFragmentIntroduce.gettvmargin();
						if(absright > mFragmentIntroduce.getHorizontalScrollView().getWidth()){
							mFragmentIntroduce.getHorizontalScrollView().smoothScrollBy(absright - mFragmentIntroduce.getHorizontalScrollView().getWidth() + mFragmentIntroduce.gettvmargin(), 0);
						}
					}
				}
				break;

			default:
				break;
		}

	}

}
