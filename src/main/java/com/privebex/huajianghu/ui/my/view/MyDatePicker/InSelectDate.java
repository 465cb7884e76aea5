/*
 * Callback that receives a picked date as a string.
 */
package com.privebex.huajianghu.ui.my.view.MyDatePicker;

/**
 * 弹窗 输出
 */

public interface InSelectDate {
    void selectDate(String date);
}
