/*
 * Wraps one nested interface in a class with no members of its own; JhqChoiceListItemClicklistener
 * repeats ChoiceListItemClicklistener's two signatures but is a separate type.
 */
package com.privebex.huajianghu.custominterface;

/**
 * 编辑精选list item 点击interface
 */
public  class JianghuquanListener {
    public interface JhqChoiceListItemClicklistener {
        public void onChoiceContentClick(int groupPosition, int childPosition);
        public void onChoiceTitleMoreClick(int groupPositon);
    }

}
