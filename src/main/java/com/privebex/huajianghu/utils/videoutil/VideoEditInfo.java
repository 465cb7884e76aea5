/*
 * Serializable holder for a video's path and total duration, with a toString that prints both
 * fields.
 */
package com.privebex.huajianghu.utils.videoutil;

import java.io.Serializable;

/**
 * 视频编辑页相关信息
 */
public class VideoEditInfo implements Serializable {

	public String path;// 视频地址
	public long time;// 视频总时长

	@Override
	public String toString() {
		return "VideoEditInfo{" +
				"path='" + path + '\'' +
				", time='" + time + '\'' +
				'}';
	}
}
