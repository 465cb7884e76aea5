package com.privebex.huajianghu.custominterface;

/**
 * 玩家文修按时间排序，获得点赞排序item中的监听
 *
 */
public interface Xuanxiu3ItemClicklistener {
	/** 玩家文修item的分享按钮监听 */
	void onXuanxiuShareClick(int i);
	/** 玩家文修item和“更多心情”点击监听 */
	void onXuanxiuClick(int i);
	/** 玩家文修更多按钮的监听*/
	void onMoreClick(int i);
}
