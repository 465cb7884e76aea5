/*
 * Adds video fields to Zixun: file id, length, video type, cover URL, and a width and height that
 * default to 16 and 9.
 */
package com.privebex.huajianghu.model;

public class VideoZixun extends Zixun {

	private static final long serialVersionUID = 1L;
	private String vDuration;
	public String vCoverUrl;
	public String vFileid;
	public String vVedioType;
	
	/**
	 * These defaults stay when the list response has no anime_width or anime_height, so such an
	 * item keeps a 16 by 9 size.
	 */
	private double vWidth = 16D;
	private double vHeight = 9D;
	
	
	public double getvWidth() {
		return vWidth;
	}

	public void setvWidth(double vWidth) {
		this.vWidth = vWidth;
	}

	public double getvHeight() {
		return vHeight;
	}

	public void setvHeight(double vHeight) {
		this.vHeight = vHeight;
	}

	public VideoZixun() {

	}

	public String getvDuration() {
		return vDuration;
	}

	public void setvDuration(String vDuration) {
		this.vDuration = vDuration;
	}

	public String getvCoverUrl() {
		return vCoverUrl;
	}

	public void setvCoverUrl(String vCoverUrl) {
		this.vCoverUrl = vCoverUrl;
	}

	public String getvFileid() {
		return vFileid;
	}

	public void setvFileid(String vFileid) {
		this.vFileid = vFileid;
	}

	public String getvVedioType() {
		return vVedioType;
	}

	public void setvVedioType(String vVedioType) {
		this.vVedioType = vVedioType;
	}

}
