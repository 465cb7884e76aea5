package com.privebex.huajianghu.ui.discover.event;

/**
 *停止播放音频
 */
public class StopAllMusic4book {
}
