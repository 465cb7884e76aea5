/*
 * Carries a code and two MP4 play addresses for one video; each getter swaps a null field for an
 * empty string and writes it back, so the field is no longer null after the first read.
 */
package com.privebex.huajianghu.model;

/**
 * 视频真实链接
 */
public class AiQiYiUrl {
	private String code;
	private String mp4playurl1;
	private String mp4playurl2;
	public String getCode() {
		if (code == null) {
			code = "";
		}
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMp4playurl1() {
		if (mp4playurl1 == null) {
			mp4playurl1 = "";
		}
		return mp4playurl1;
	}
	public void setMp4playurl1(String mp4playurl1) {
		this.mp4playurl1 = mp4playurl1;
	}
	public String getMp4playurl2() {
		if (mp4playurl2 == null) {
			mp4playurl2 = "";
		}
		return mp4playurl2;
	}
	public void setMp4playurl2(String mp4playurl2) {
		this.mp4playurl2 = mp4playurl2;
	}
	
	
}
