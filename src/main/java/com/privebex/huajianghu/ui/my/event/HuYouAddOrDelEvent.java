/*
 * Event carrying a message string and the uid whose state changed, both set by the constructor and
 * read-only afterwards.
 */
package com.privebex.huajianghu.ui.my.event;

public class HuYouAddOrDelEvent {
    private String mMsg;
    //改变了哪个人的状态
    private String mUid;

    public HuYouAddOrDelEvent(String msg, String uid) {
        this.mMsg = msg;
        this.mUid = uid;
    }


    public String getMsg() {
        return mMsg;
    }

    public String getUid() {
        return mUid;
    }
}
