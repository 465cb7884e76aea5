/*
 * Handler that, on message 2, uses arg1 as the selected tab's width and scrolls the introduce
 * fragment's horizontal tab strip left or right so the tab and its margins fit in view. Widths of
 * 0 or less are ignored.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class MintroduceHandler extends Handler {
	private FragmentXialanIntroduce mFragmentIntroduce;
	
	public MintroduceHandler(FragmentXialanIntroduce fragmentIntroduce) {
		this.mFragmentIntroduce = fragmentIntroduce;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgCode = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (msgCode) {
		case 2://让选中的标签完整显示在滚动区域内
			int shiftx = 0;
			if(width>0){
				
				// absLeft below zero means the tab's left edge is within one margin of the strip's
				// left side or hidden past it; the scroll adds another margin so a gap is left.
				int absLeft = mFragmentIntroduce.getTextView().getLeft()-mFragmentIntroduce.getHorizontalScrollView().getScrollX()- mFragmentIntroduce.gettvmargin();
				if(absLeft<0){
					//左边被裁剪，向左滚动
					shiftx = absLeft - mFragmentIntroduce.gettvmargin();
					mFragmentIntroduce.getHorizontalScrollView().smoothScrollBy(shiftx, 0);
				}else{
					//左边没有被裁剪，判断右边是否被裁剪
					
					int absright = mFragmentIntroduce.getTextView().getLeft()+width-mFragmentIntroduce.getHorizontalScrollView().getScrollX()+ mFragmentIntroduce.gettvmargin();
					// Example: left 300, width 80, scrollX 0, margin 10 and strip width 320 give
					// absright 390, which is over 320, so the strip scrolls right by 80.
					if(absright> mFragmentIntroduce.getHorizontalScrollView().getWidth()){
						//右边被裁剪，向右滚动对齐
						shiftx = (absright-mFragmentIntroduce.getHorizontalScrollView().getWidth()+ mFragmentIntroduce.gettvmargin());
						mFragmentIntroduce.getHorizontalScrollView().smoothScrollBy(shiftx, 0);
					}													
				}
			}
			
			break;

		default:
			break;
		}
	}
}
