/*
 * Holds one record with eleven String fields and one int, exposed by getters and setters that only
 * read or assign. It implements Serializable, so instances can be written and read with Java
 * object serialization.
 */
package com.privebex.huajianghu.newworkspace.model;

import java.io.Serializable;

/**
 * With no serialVersionUID field in the class, Java serialization computes the version id from its
 * structure, so adding, removing or renaming a field makes bytes written before the change fail to
 * deserialize with InvalidClassException.
 */
public class Zhuanti implements Serializable{
	/**
	 * 专题的bean
	 * */
	private String new_shareurl;
	/**
	 * An int, so it defaults to 0 when never set, while every String field defaults to null.
	 */
	private int is_can_review;
	private String title;//标题
	private String summary;
	private String fileurl;
	private String aricleid;
	private String comment_category_id;
	private String thumburl;
	private String datetime;
	private String redirecturl;
	/**
	 * Kept as text like join_count below, so adding to it means calling Integer.parseInt first,
	 * which throws on null or non-digit values.
	 */
	private String comment_count;//跟帖量
	private String join_count;//参与量
	public String getNew_shareurl() {
		return new_shareurl;
	}
	public void setNew_shareurl(String new_shareurl) {
		this.new_shareurl = new_shareurl;
	}
	public int getIs_can_review() {
		return is_can_review;
	}
	public void setIs_can_review(int is_can_review) {
		this.is_can_review = is_can_review;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getFileurl() {
		return fileurl;
	}
	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
	public String getAricleid() {
		return aricleid;
	}
	public void setAricleid(String aricleid) {
		this.aricleid = aricleid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getComment_category_id() {
		return comment_category_id;
	}
	public void setComment_category_id(String comment_category_id) {
		this.comment_category_id = comment_category_id;
	}
	public String getThumburl() {
		return thumburl;
	}
	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getRedirecturl() {
		return redirecturl;
	}
	public void setRedirecturl(String redirecturl) {
		this.redirecturl = redirecturl;
	}
	public String getComment_count()
	{
		return comment_count;
	}
	public void setComment_count(String comment_count)
	{
		this.comment_count=comment_count;
	}
	public String getJoin_count()
	{
		return join_count;
	}
	public void setJoin_count(String join_count)
	{
		this.join_count=join_count;
	}
	
}
