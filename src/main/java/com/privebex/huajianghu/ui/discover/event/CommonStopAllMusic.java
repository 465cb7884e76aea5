package com.privebex.huajianghu.ui.discover.event;

/**
 * 停止所有的播放
 */
public class CommonStopAllMusic {

}
