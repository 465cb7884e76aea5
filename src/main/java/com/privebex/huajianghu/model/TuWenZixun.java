/*
 * Adds a settable contentUrl to all of Zixun's fields; the fixed serialVersionUID keeps the
 * serialized version stable.
 */
package com.privebex.huajianghu.model;

/** 图文资讯：正文在 contentUrl 指向的网页里 */
public class TuWenZixun extends Zixun {

	private static final long serialVersionUID = 1L;
	private String contentUrl;

	public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }
}
