package com.privebex.huajianghu.custominterface;

/**
 * 精彩活动页面中活动精选item或全部精彩活动中item的活动地址按钮监听
 *
 */
public interface HdxqClicklistener {
	/** 全部精彩活动中item的活动地址按钮监听 */
	void onHdxqClick(int i);
	/** 精彩活动页面中活动精选item的活动地址按钮监听 */
	void onHdClick(int i);
}
