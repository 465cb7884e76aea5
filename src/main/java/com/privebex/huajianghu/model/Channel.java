/*
 * Serializable value object for a channel tab. It holds a tag, a display name, the Activity class
 * to open, two image URLs and an image resource id. The constructor sets only the tag, name and
 * class. The URLs stay null and the id stays 0 until their setters run. Serializable lets the
 * object travel in Intent extras or Bundles.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/**
 * 
 * 标签对象
 */
public class Channel implements Serializable {

	/**
	 * Fixed id, so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	/** 频道标签 */
	private String channelTag;
	/** 频道展示名称 */
	private String channelName;

	private String imgUrl;
	private String waterUrl;

	private int xuanxiuimageid;

	/** 频道需跳转的Activity */
	private Class<?> channelClass;

	public Channel(String channelTag, String channelName, Class<?> channelClass) {
		this.channelTag = channelTag;
		this.channelName = channelName;
		this.channelClass = channelClass;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Writes only waterUrl; imgUrl is left unchanged.
	 */
	public void setWaterUrl(String imgUrl) {
		this.waterUrl = imgUrl;
	}

	public String getWaterUrl() {
		return waterUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public Class<?> getChannelClass() {
		return channelClass;
	}

	public void setChannelClass(Class<?> channelClass) {
		this.channelClass = channelClass;
	}

	public String getChannelTag() {
		return channelTag;
	}

	public void setChannelTag(String channelTag) {
		this.channelTag = channelTag;
	}

	public int getXuanxiuimageid() {
		return xuanxiuimageid;
	}

	public void setXuanxiuimageid(int xuanxiuimageid) {
		this.xuanxiuimageid = xuanxiuimageid;
	}
}
