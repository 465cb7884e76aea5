package com.privebex.huajianghu.custominterface;

/**
 * “我的"页面，我的关注或我的粉丝页面的item的右侧按钮点击监听接口
 *
 */
public interface OnGuanZhuOrFansRightClickListener {
    /** 右侧关注按钮的监听事件 */
    void onRightclicked(int pos);
}
