/*
 * A Serializable holder of a title and a thumbnail URL, so it can travel in an Intent extra or a
 * Bundle.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class WallpaperC implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url_thumb;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl_thumb() {
		return url_thumb;
	}
	public void setUrl_thumb(String urlThumb) {
		url_thumb = urlThumb;
	}
	
}
