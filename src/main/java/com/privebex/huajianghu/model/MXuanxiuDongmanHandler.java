/*
 * Scrolls a FragmentXuanxiuDongMan's horizontal scroll view when a message with what 6 and a
 * positive arg1 arrives. It treats arg1 as a span added to the fragment's text view's left edge,
 * and it moves the scroll view just enough, plus the fragment's margin, to bring that span into
 * view.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class MXuanxiuDongmanHandler extends Handler{

	
	private FragmentXuanxiuDongMan mFragmentXuanxiu;
	
	public  MXuanxiuDongmanHandler(FragmentXuanxiuDongMan fragment){
		this.mFragmentXuanxiu=fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		int messageindex = msg.what;
		int xianshimian=msg.arg1;
		super.handleMessage(msg);
		switch (messageindex) {
		case 6:
			if(xianshimian>0){
				// leftx is the text view's left edge relative to the visible area, minus the
				// margin. For example, left 300, scrollX 100 and margin 10 give 190, which is not
				// negative. With arg1 80 the right edge gives rightx 290, and a scroll view width
				// of 250 scrolls right by 290-250+10=50.
				int leftx=mFragmentXuanxiu.getTextView().getLeft()-mFragmentXuanxiu.getHorizontalScrollView().getScrollX()-mFragmentXuanxiu.gettvmargin();
				if(leftx<0){
					mFragmentXuanxiu.getHorizontalScrollView().smoothScrollBy(leftx-mFragmentXuanxiu.gettvmargin(), 0);
				}else{
					int rightx=mFragmentXuanxiu.getTextView().getLeft()+xianshimian-mFragmentXuanxiu.getHorizontalScrollView().getScrollX()
							+mFragmentXuanxiu.gettvmargin()	;
					if(rightx>mFragmentXuanxiu.getHorizontalScrollView().getWidth()){
						mFragmentXuanxiu.getHorizontalScrollView().smoothScrollBy(rightx-mFragmentXuanxiu.getHorizontalScrollView().getWidth()+mFragmentXuanxiu.gettvmargin(), 0);
						
					}
				}
				}
			break;
		
		}
	}
}
