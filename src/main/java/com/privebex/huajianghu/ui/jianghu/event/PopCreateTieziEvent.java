/*
 * Event with no fields; only its type carries meaning.
 */
package com.privebex.huajianghu.ui.jianghu.event;

/**
 * 创建帖子
 */
public class PopCreateTieziEvent {

    public PopCreateTieziEvent() {
    }
}
