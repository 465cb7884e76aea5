package com.privebex.huajianghu.custominterface;

import org.json.JSONObject;

/**
 * 交流圈页面的公告滚动栏点击监听器
 *
 */
public interface JhqRollListener {
	/** 公告滚动栏点击监听器 */
	void onJhqRollSetText(JSONObject jsonObject);
}
