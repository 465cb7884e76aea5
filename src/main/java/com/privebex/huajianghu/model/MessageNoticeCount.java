/*
 * Wraps one unread system-message count; the field is a plain int, so an absent value reads as 0.
 */
package com.privebex.huajianghu.model;

/**
 * 「消息」未读消息数
 */
public class MessageNoticeCount {

    private int unread_message_count;//未读系统消息数

    public int getUnread_message_count() {
        return unread_message_count;
    }
    public void setUnread_message_count(int unread_message_count) {
        this.unread_message_count = unread_message_count;
    }

}
