/*
 * Handler that, on message 4 with the selected tab's width in arg1, scrolls the user centre
 * fragment's horizontal tab strip so the tab and its margin fit fully in view. A width of 0 or
 * less does nothing.
 */
package com.privebex.huajianghu.model;

import android.os.Handler;
import android.os.Message;

public class MUsercenterHandler extends Handler {
	private FragmentUsercenter mFragmentUsercenter;
	
	public MUsercenterHandler(FragmentUsercenter fragmentUsercenter) {
		this.mFragmentUsercenter = fragmentUsercenter;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgCode = msg.what;
		int width = msg.arg1;
		super.handleMessage(msg);
		switch (msgCode) {
		case 4://让选中的标签完整显示在滚动区域内
			int shiftx = 0;
			if(width>0){
				
				// Example: left 50, scrollX 100, margin 10 gives absLeft -60 and a scroll of -70;
				// on the right side, left 300, width 80, scrollX 0 and strip width 320 give
				// absright 390 and a shift of 80.
				int absLeft = mFragmentUsercenter.getTextView().getLeft()-mFragmentUsercenter.getHorizontalScrollView().getScrollX()- mFragmentUsercenter.gettvmargin();
				if(absLeft<0){
					//左边被裁剪，向左滚动
					shiftx = absLeft - mFragmentUsercenter.gettvmargin();
					mFragmentUsercenter.getHorizontalScrollView().smoothScrollBy(shiftx, 0);
				}else{
					//左边没有被裁剪，判断右边是否被裁剪
					
					int absright = mFragmentUsercenter.getTextView().getLeft()+width-mFragmentUsercenter.getHorizontalScrollView().getScrollX()+ mFragmentUsercenter.gettvmargin();
					if(absright> mFragmentUsercenter.getHorizontalScrollView().getWidth()){
						//右边被裁剪，向右滚动对齐
						shiftx = (absright-mFragmentUsercenter.getHorizontalScrollView().getWidth()+ mFragmentUsercenter.gettvmargin());
						mFragmentUsercenter.getHorizontalScrollView().smoothScrollBy(shiftx, 0);
					}													
				}
			}
			
			break;

		default:
			break;
		}
	}
}
