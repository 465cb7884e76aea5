package com.privebex.huajianghu.ui.discover.event;

/**
 * 切换分段的事件监听 及listview中的音频动画
 */
public class MusicCommonUpdateImageEvent {
}
