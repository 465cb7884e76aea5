/*
 * Mutable bean holding three strings, rolltext, article_id and animetype, each with a plain getter
 * and setter. There is no validation, and every field stays null until it is set.
 */
package com.privebex.huajianghu.model;

public class RollInfo {
	private String rolltext;
	private String article_id;
	private String animetype;

	public String getRolltext() {
		return rolltext;
	}

	public void setRolltext(String rolltext) {
		this.rolltext = rolltext;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getAnimetype() {
		return animetype;
	}

	public void setAnimetype(String animetype) {
		this.animetype = animetype;
	}

}
