package com.privebex.huajianghu.ui.my.view.MyDatePicker;

/**
 * 滚轮值改变监听器
 */
public interface OnWheelChangedListener {

    /**
     * 当前值已经改变
     * @param wheel 滚轮
     * @param oldValue 旧值
     * @param newValue 新部值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
