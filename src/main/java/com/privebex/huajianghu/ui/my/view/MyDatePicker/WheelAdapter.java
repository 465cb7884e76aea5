package com.privebex.huajianghu.ui.my.view.MyDatePicker;

/**
 * 滚轮适配器
 * 
 */
public interface WheelAdapter {

    /**
     * 获取items的个数
     * @return 个数
     */
    int getItemsCount();

    /**
     * 根据索引获取item
     * @param index 索引<code>[0-Count)</code>
     * @return item或null如果索引在范围之外
     */
    String getItem(int index);

    /**
     * 获取最大长度的item
     * @return 最大长度
     */
    int getMaximumLength();
}
