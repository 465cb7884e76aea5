/*
 * Argument-less callback, so the header click carries no data to the implementer.
 */
package com.privebex.huajianghu.custominterface;

/**
 * 交流圈精彩活动页面活动按点赞header点击监听器
 *
 */
public interface OnHdByzanHeaderClickListener {
	void onHdByzanHeaderClick();
}
