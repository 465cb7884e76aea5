/*
 * Event for a red-dot state change, holding a message string and whether a new message arrived.
 */
package com.privebex.huajianghu.ui.my.event;

/**
 * 红点状态改变event类
 */

public class RedPointState {
    private String mMsg;
    private boolean containMessage;

    /**
     * Delegates with containMessage false, so events built from a message alone report no new
     * message.
     */
    public RedPointState(String msg) {
        this(msg, false);
    }

    public RedPointState(String msg, boolean containMessage) {
        mMsg = msg;
        this.containMessage = containMessage;
    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * @return 是否收到新消息，默认为false
     */
    public boolean isContainMessage() {
        return containMessage;
    }
}
