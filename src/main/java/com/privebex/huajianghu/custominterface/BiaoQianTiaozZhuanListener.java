/*
 * Declares one callback, onBiaoQianTiaozZhuanListener, that hands the implementer an int position;
 * the interface itself sets no range on that value and returns nothing.
 */
package com.privebex.huajianghu.custominterface;

/**
 * ==============================================================================
 *
 * ClassName： BiaoQianTiaozZhuanListener.java
 *
 * Description：标签跳转listener
 *
 * ==============================================================================
 */
public interface BiaoQianTiaozZhuanListener {
	public void onBiaoQianTiaozZhuanListener(int position);
}
