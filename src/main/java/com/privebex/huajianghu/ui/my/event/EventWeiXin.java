/*
 * Event wrapping one message string, set once and read through getMsg.
 */
package com.privebex.huajianghu.ui.my.event;

public class EventWeiXin {
    private String mMsg;

    public EventWeiXin(String msg) {
        this.mMsg = msg;
    }


    public String getMsg() {
        return mMsg;
    }
}
