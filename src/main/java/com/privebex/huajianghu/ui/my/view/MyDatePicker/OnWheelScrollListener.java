package com.privebex.huajianghu.ui.my.view.MyDatePicker;

/**
 * 滚轮滚动监听器
 * 
 */
public interface OnWheelScrollListener {
	
	/**
	 * 当开始滚动
	 * @param wheel 滚轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	
	/**
	 * 当结束滚动
	 * @param wheel 滚轮
	 */
	void onScrollingFinished(WheelView wheel);
}
