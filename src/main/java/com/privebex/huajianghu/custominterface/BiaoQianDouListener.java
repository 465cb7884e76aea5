/*
 * Declares a single callback, onBiaoQianDouListener, that takes no arguments and returns nothing,
 * so an implementer must already hold whatever state it acts on.
 */
package com.privebex.huajianghu.custominterface;

/**
 * ==============================================================================
 *
 * ClassName： BiaoQianDouListener
 *
 * Description：标签头部折叠listener
 *
 * ==============================================================================
 */
public interface BiaoQianDouListener {
	public void onBiaoQianDouListener();
}
