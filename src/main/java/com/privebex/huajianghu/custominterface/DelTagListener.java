/*
 * Declares one callback, ondelTagListener, that passes a group position and a child position; the
 * interface adds no checks on either value.
 */
package com.privebex.huajianghu.custominterface;

/**
 * ==============================================================================
 *
 * ClassName： DelTagListener
 *
 * Description：tag删除监听
 *
 * ==============================================================================
 */
public interface DelTagListener {
	public void ondelTagListener(int groupPosition,int childPosition);
}
