/*
 * Declares two callbacks, each passing only an int position.
 */
package com.privebex.huajianghu.custominterface;

/**
 * 精选更多 item 点击事件
 */
public interface XuanxiuMoreItemClicklistener {
	public void onXuanxiuClick(int position);

	public void onXuanxiuShareClick(int position);
}
