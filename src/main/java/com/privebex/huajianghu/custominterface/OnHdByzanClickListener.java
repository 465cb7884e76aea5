/*
 * Argument-less callback, so implementers must already know which item was clicked.
 */
package com.privebex.huajianghu.custominterface;

/**
 * 交流圈精彩活动页面活动按点赞item点击监听器
 *
 */
public interface OnHdByzanClickListener {
	void onHdByzanClick();
}
