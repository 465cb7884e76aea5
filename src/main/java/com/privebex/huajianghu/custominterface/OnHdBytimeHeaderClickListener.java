/*
 * Argument-less callback, so the implementer gets no position or model with it.
 */
package com.privebex.huajianghu.custominterface;

/**
 * 交流圈精彩活动页面活动按时间header的点击监听器
 *
 */
public interface OnHdBytimeHeaderClickListener {
	void onHdBytimeHeaderClick();
}
