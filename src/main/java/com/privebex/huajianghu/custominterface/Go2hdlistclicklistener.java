package com.privebex.huajianghu.custominterface;

/**
 * 交流圈里活动精选item的回复按钮监听
 *
 */
public interface Go2hdlistclicklistener {
	/** 回复按钮按下监听 */
	void onGo2hdlistclick();
}
