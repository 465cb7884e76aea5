/*
 * Holds one user post: ids, author nickname, text, image URL list, thumbnail and share URLs, plus
 * top, datetime, isshow, category and type values, all kept as strings. Every getter replaces a
 * null field with an empty value and stores it, so reads never return null. A post with no data
 * therefore reads as all "" and an empty list.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Show implements Serializable{
	private String id;
	private String uid;
	private String nickname;
	private String instruction;
	private List<String> images;
	private String thumburl;
	private String shareurl;
	/**
	 * Like the other fields, top and isshow are plain strings with no parsing or range check here;
	 * when unset they read as "".
	 */
	private String top;
	private String datetime;
	private String isshow;
	private String comment_category_id;
	private String typeid;
	private String record_id;

	public String getId() {
		if (id == null) {
			id = "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		if (uid == null) {
			uid = "";
		}
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		if (nickname == null) {
			nickname = "";
		}
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getInstruction() {
		if (instruction == null) {
			instruction = "";
		}
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getThumburl() {
		if (thumburl == null) {
			thumburl = "";
		}
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	/**
	 * The new ArrayList is stored, so items a caller adds to the returned list stay in this Show.
	 * The same holds for a list handed to setImages, which keeps the caller's reference.
	 */
	public List<String> getImages() {
		if (images == null) {
			images = new ArrayList<>();
		}
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getTop() {
		if (top == null) {
			top = "";
		}
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getDatetime() {
		if (datetime == null) {
			datetime = "";
		}
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getIsshow() {
		if (isshow == null) {
			isshow = "";
		}
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getComment_category_id() {
		if (comment_category_id == null) {
			comment_category_id = "";
		}
		return comment_category_id;
	}

	public void setComment_category_id(String comment_category_id) {
		this.comment_category_id = comment_category_id;
	}

	public String getTypeid() {
		if (typeid == null) {
			typeid = "";
		}
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getRecord_id() {
		if (record_id == null) {
			record_id = "";
		}
		return record_id;
	}

	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public String getShareurl() {
		if (shareurl == null) {
			shareurl = "";
		}
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
}
