/*
 * Callback through which a selected time is passed on as a string.
 */
package com.privebex.huajianghu.newworkspace.ui.my.view.MyDatePicker;

public interface InSelectDate {
	/**
	 * 选中时间
	 * 
	 * @param time
	 */
	public void selectDate(String time);

}
