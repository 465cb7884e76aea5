package com.privebex.huajianghu.ui.my.event;

/**
 * 刷新消息
 */
public class RefreshMessageEvent {
}
