/*
 * Holds one int message, set at construction and read through getMsg.
 */
package com.privebex.huajianghu.ui.jianghu.event;

public class DaTiEvent {
    private int mMsg;

    public DaTiEvent(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
