/*
 * Extends ImageAndTitleBaseModel with two URLs, one for contents and one for an image, each with a
 * plain getter and setter.
 */
package com.privebex.huajianghu.model;

public class Zhenying extends ImageAndTitleBaseModel {
	private String contentsUrl;
	private String imageUrl;
	public String getContentsUrl() {
		return contentsUrl;
	}
	public void setContentsUrl(String contentsUrl) {
		this.contentsUrl = contentsUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}
