/*
 * Holds a header image's bitmap together with its link; the link getter turns a null link into an
 * empty string and keeps it in the field.
 */
package com.privebex.huajianghu.model;

import android.graphics.Bitmap;

/**
 * 头部默认图片模型
 *
 */
public class AdModel {

	private String linkurl;
	
	private Bitmap bitmap;

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getLinkurl() {
		if (linkurl == null) {
			linkurl = "";
		}
		return linkurl;
	}
}
