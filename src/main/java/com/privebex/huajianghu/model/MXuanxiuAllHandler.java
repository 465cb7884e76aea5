/*
 * Same scrolling rule as MHandler, but for FragmentXuanxiuAll421 and message what 6. arg1 carries
 * the indicator width, and nothing happens unless it is positive.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

/**
 * Handler 收发消息
 */
public class MXuanxiuAllHandler extends Handler {

	private FragmentXuanxiuAll421 mFragmentXuanxiu;
	
	public MXuanxiuAllHandler(FragmentXuanxiuAll421 fragmentXuanxiu){
		mFragmentXuanxiu = fragmentXuanxiu;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (what) {
		case 6:
			if(width > 0){
				int absLeft = mFragmentXuanxiu.getTextView().getLeft() - mFragmentXuanxiu.getHorizontalScrollView().getScrollX() - mFragmentXuanxiu.gettvmargin();
				if(absLeft < 0) {
					mFragmentXuanxiu.getHorizontalScrollView().smoothScrollBy(absLeft - mFragmentXuanxiu.gettvmargin(), 0);
					break;
				}
				// Example: left 600, width 100, scrollX 0, margin 6 gives 706; in a 680px-wide
				// view it scrolls right by 706 - 680 + 6 = 32.
				int absright = mFragmentXuanxiu.getTextView().getLeft() + width - mFragmentXuanxiu.getHorizontalScrollView().getScrollX() + mFragmentXuanxiu.gettvmargin();
				if(absright > mFragmentXuanxiu.getHorizontalScrollView().getWidth()) {
					mFragmentXuanxiu.getHorizontalScrollView().smoothScrollBy(absright - mFragmentXuanxiu.getHorizontalScrollView().getWidth() + mFragmentXuanxiu.gettvmargin() , 0);
				}
			}
			break;
		default:
			break;
		}
	}
}
