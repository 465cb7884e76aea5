package com.privebex.huajianghu.ui.discover.event;

/**
 * 播放历史
 */
public class MusicCacheUpdateImageEvent {
}
