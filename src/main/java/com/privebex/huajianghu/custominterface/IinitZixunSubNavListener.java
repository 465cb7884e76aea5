/*
 * Callback whose initData receives a navigation header position as an int.
 */
package com.privebex.huajianghu.custominterface;

public interface IinitZixunSubNavListener {
	/** 当Fragment所在的centerViewpager调用了initNAV()方法之后，呼唤此方法，初始化各个子导航页所在fragment的数据
	 * @param headPos 代表资讯导航头的位置
	 */
	void initData(int headPos);
}
