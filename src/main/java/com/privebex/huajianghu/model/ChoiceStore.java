/*
 * Holds one merchandise card (title, image and link) with an isleft flag that ChoiceModel.getDatas
 * sets true for even positions. The title setter maps null to empty and strips HTML, and every
 * getter returns an empty string instead of null.
 */
package com.privebex.huajianghu.model;

import android.text.Html;

/**
 * 精选周边
 */
public class ChoiceStore {
	/**
	 * title String 周边标题
	 * imageurl String 周边图片
	 * linkurl String 链接
	 * isleft 为了处理左侧距离不同而添加的
	 * */

	/**
	 * 为了处理左侧距离不同而添加的
	 * */
	private boolean isleft;

	public boolean isIsleft() {
		return isleft;
	}

	public void setIsleft(boolean isleft) {
		this.isleft = isleft;
	}

	private String title;

	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	public void setTitle(String title) {
		if(title==null){
			title="";
		}
		this.title = Html.fromHtml(title).toString();
	}

	public String getImageurl() {
		if (imageurl == null) {
			imageurl = "";
		}
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getLinkurl() {
		if (linkurl == null) {
			linkurl = "";
		}
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	private String imageurl;
	private String linkurl;

}
