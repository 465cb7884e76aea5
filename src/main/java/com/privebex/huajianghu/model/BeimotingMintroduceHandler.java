/*
 * Scrolls a horizontal scroll view from FragmentBeimotingIntroduce so that the view returned by
 * getTextView is fully visible. It uses the margin from gettvmargin. Messages with what 8 carry
 * the view's width in arg1. The handler computes the view's edges relative to the visible area and
 * smooth-scrolls by the overflow plus the margin.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class BeimotingMintroduceHandler extends Handler{
	private FragmentBeimotingIntroduce mFragmentIntroduce;

	public BeimotingMintroduceHandler(FragmentBeimotingIntroduce mFragmentIntroduce) {
		super();
		this.mFragmentIntroduce = mFragmentIntroduce;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (what) {
		case 8://计算出textView的精度
			if(width>0){
			// Example: left 100, scrollX 300, margin 10 gives absLeft -210, so the view scrolls by
			// -220.
			int absLeft = mFragmentIntroduce.getTextView().getLeft() - mFragmentIntroduce.getHorizontalScrollView().getScrollX() - mFragmentIntroduce.gettvmargin();
			if(absLeft<0){
				mFragmentIntroduce.getHorizontalScrollView().smoothScrollBy(absLeft - mFragmentIntroduce.gettvmargin(), 0);
				break;
			}
			// Example: left 500, width 200, scrollX 300, margin 10 gives 410; with a scroll view
			// width of 360, diff is 50 and the view scrolls by 60.
			int absright = mFragmentIntroduce.getTextView().getLeft() + width - mFragmentIntroduce.getHorizontalScrollView().getScrollX() + mFragmentIntroduce.gettvmargin();
			if(absright> mFragmentIntroduce.getHorizontalScrollView().getWidth()){
				int diff = absright - mFragmentIntroduce.getHorizontalScrollView().getWidth();
				mFragmentIntroduce.getHorizontalScrollView().smoothScrollBy(diff + mFragmentIntroduce.gettvmargin(), 0);
				break;
			}
			}
			break;
		default:
			break;
		}
	}


}
