/*
 * Callback taking a current and a previous pair of scroll values.
 */
package com.privebex.huajianghu.model;

public interface MscrollListener {
	 abstract void  scrollChanged(int l, int t, int oldl, int oldt);
}
