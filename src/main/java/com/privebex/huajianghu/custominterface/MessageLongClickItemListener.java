/*
 * Declares one callback, onMessageLongClickItemListener, that passes the pressed item's int
 * position; the interface returns nothing to the caller.
 */
package com.privebex.huajianghu.custominterface;

/**
 * ==============================================================================
 * 
 * ClassName： MessageLongClickItemListener
 * 
 * Description：消息长按事件
 * 
 * ==============================================================================
 */
public interface MessageLongClickItemListener {

	public void onMessageLongClickItemListener(int itemPosition);

}
