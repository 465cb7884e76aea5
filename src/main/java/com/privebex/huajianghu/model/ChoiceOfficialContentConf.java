/*
 * Holds the image and title of a comic-content entry; both getters return an empty string instead
 * of null and store it back.
 */
package com.privebex.huajianghu.model;

public class ChoiceOfficialContentConf {

	/**
	 * content_image String 图片 
	 * content_title String 标题
	 */
	private String content_image;
	private String content_title;

	public String getContent_image() {
		if (content_image == null) {
			content_image = "";
		}
		return content_image;
	}

	public void setContent_image(String content_image) {
		this.content_image = content_image;
	}

	public String getContent_title() {
		if (content_title == null) {
			content_title = "";
		}
		return content_title;
	}

	public void setContent_title(String content_title) {
		this.content_title = content_title;
	}

	

	

}
