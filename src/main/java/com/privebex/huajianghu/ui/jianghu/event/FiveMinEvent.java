package com.privebex.huajianghu.ui.jianghu.event;

/**
 * Event carrying one int message, fixed at construction and read-only afterwards.
 */
public class FiveMinEvent {

    private int mMsg;

    public FiveMinEvent(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
