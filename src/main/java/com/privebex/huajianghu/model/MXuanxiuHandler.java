/*
 * Handler that, on message 6 with a tab width in arg1, smooth-scrolls the show fragment's
 * horizontal tab strip so the selected text view plus margin is no longer clipped on either side.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class MXuanxiuHandler extends Handler {
	private FragmentXuanxiu mFragmentXuanxiu;
	
	public MXuanxiuHandler(FragmentXuanxiu fragmentXuanxiu) {
		this.mFragmentXuanxiu = fragmentXuanxiu;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgCode = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (msgCode) {
		case 6://让选中的标签完整显示在滚动区域内
			int shiftx = 0;
			if(width>0){
				
				// absLeft is the tab's left edge relative to the visible strip, minus the margin.
				// For example, left 40, scrollX 90 and margin 10 give -60, so the strip scrolls by
				// -70.
				int absLeft = mFragmentXuanxiu.getTextView().getLeft()-mFragmentXuanxiu.getHorizontalScrollView().getScrollX()- mFragmentXuanxiu.gettvmargin();
				if(absLeft<0){
					//左边被裁剪，向左滚动
					shiftx = absLeft - mFragmentXuanxiu.gettvmargin();
					mFragmentXuanxiu.getHorizontalScrollView().smoothScrollBy(shiftx, 0);
				}else{
					//左边没有被裁剪，判断右边是否被裁剪
					
					int absright = mFragmentXuanxiu.getTextView().getLeft()+width-mFragmentXuanxiu.getHorizontalScrollView().getScrollX()+ mFragmentXuanxiu.gettvmargin();
					// Example: left 300, width 80, scrollX 0, margin 10 and strip width 320 give
					// absright 390, so the strip shifts by 80.
					if(absright> mFragmentXuanxiu.getHorizontalScrollView().getWidth()){
						//右边被裁剪，向右滚动对齐
						shiftx = (absright-mFragmentXuanxiu.getHorizontalScrollView().getWidth()+ mFragmentXuanxiu.gettvmargin());
						mFragmentXuanxiu.getHorizontalScrollView().smoothScrollBy(shiftx, 0);
					}													
				}
			}
			
			break;

		default:
			break;
		}
	}
}
