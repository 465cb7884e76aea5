/*
 * A model that adds a contents URL and an image URL to the base image-and-title fields, with plain
 * accessors.
 */
package com.privebex.huajianghu.model;

public class Shijieguan extends ImageAndTitleBaseModel  {

	private String contentsUrl;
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
