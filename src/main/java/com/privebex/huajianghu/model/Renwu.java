/*
 * Data holder extending ImageAndTitleBaseModel with a content URL, an image URL and a drawable
 * resource id for the detail view, where the default -1 means no image is shown.
 */
package com.privebex.huajianghu.model;

public class Renwu extends ImageAndTitleBaseModel {
	/**
	 * 人物内容的URL地址
	 */
	private String contentsUrl;
	
	private String imageUrl;

	/**
	 * 详细介绍里面袋子的图片， 如果-1 就表示不显示这个图片
	 */

	private int detailBagDrawable = -1;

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

	public int getDetailBagDrawable() {
		return detailBagDrawable;
	}

	public void setDetailBagDrawable(int detailBagDrawable) {
		this.detailBagDrawable = detailBagDrawable;
	}

}
