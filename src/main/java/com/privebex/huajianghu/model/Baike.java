/*
 * Extends the shared image-and-title model with two extra string URLs: one for the article
 * contents and one for a full-screen image.
 */
package com.privebex.huajianghu.model;

/**
 * 世界观ok其实是百科
 */
public class Baike extends ImageAndTitleBaseModel {
	/**
	 * 描述“百科”的文章网址
	 */
	private String contentsUrl;
	/***
	 * 描述显示在“百科”的全屏图片的网址
	 */
	private String imageUrl;

	public String getContentsUrl() {
		return contentsUrl;
	}

	public void setContentsUrl(String shijieguanContentsurl) {
		this.contentsUrl = shijieguanContentsurl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
