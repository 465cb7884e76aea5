/*
 * Declares one callback, onMessageClickItemListener, that passes the clicked item's int position;
 * the interface returns nothing to the caller.
 */
package com.privebex.huajianghu.custominterface;

/**
 * ==============================================================================
 * 
 * ClassName： MessageClickItemListener
 * 
 * Description：消息点击事件
 * 
 * ==============================================================================
 */
public interface MessageClickItemListener {

	public void onMessageClickItemListener(int itemPosition);
}
