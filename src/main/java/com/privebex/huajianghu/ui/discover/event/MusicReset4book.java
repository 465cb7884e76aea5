package com.privebex.huajianghu.ui.discover.event;

/**
 *播放完之后重置MediaPlayService
 */
public class MusicReset4book {
}
