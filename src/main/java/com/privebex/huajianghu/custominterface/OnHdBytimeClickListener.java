/*
 * Argument-less callback, so implementers react to the click without receiving any data.
 */
package com.privebex.huajianghu.custominterface;

/**
 * 交流圈精彩活动页面活动按时间item点击监听器
 *
 */
public interface OnHdBytimeClickListener {
	void onHdBytimeClick();
}
