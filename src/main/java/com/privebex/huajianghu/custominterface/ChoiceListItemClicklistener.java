/*
 * Declares two click callbacks: one carries a group and child position pair, the other only a
 * group position.
 */
package com.privebex.huajianghu.custominterface;

/**
 * 编辑精选list item 点击interface
 */
public interface ChoiceListItemClicklistener {
    public void onChoiceContentClick(int groupPosition, int childPosition);
    public void onChoiceTitleMoreClick(int groupPositon);

}
