/*
 * Single-method callback that passes one int, named which, to the implementer.
 */
package com.privebex.huajianghu.custominterface;

/**
 * 当用户在'我的'页面点击文修时光流逝或心中记住你item上的“更多”时，
 * 提供页面跳转接口
 *
 */
public interface MyXuanxiuByTimeorZan3MoreClickListener {
	void onMyXuanxiuByTimeorZan3MoreOnclick(int which);
}
