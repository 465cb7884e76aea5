/*
 * Declares one callback, onMdeleteClick, that passes an int position; the interface sets no range
 * or meaning on that position itself.
 */
package com.privebex.huajianghu.custominterface;

/**
 * ==============================================================================
 * 
 * 类 名：MOndeleteClickListener
 * 
 * 描 述：删除button点击
 * 
 * ==============================================================================
 *
 */
public interface MOndeleteClickListener {
	
	public void onMdeleteClick(int position);

}
