package com.privebex.huajianghu.ui.discover.event;

/**
 *播放完后，更新歌词的样式
 */
public class MusicUpdateImageEvent4book {
}
