/*
 * Holds the fields of one DongHuaJD record as private state behind getter and setter pairs, with
 * no logic linking one field to another. Every String getter here turns a null field into "" and
 * writes that value back, so after the first read the field is no longer null and callers can use
 * the result without a null check. The int, long and boolean fields are returned as stored, and
 * they read as 0 or false until a setter runs.
 */
package com.privebex.huajianghu.model;

public class DongHuaJD{
	
	private String id;      //编号
	private String title;   //标题
	private int allpart;    //集数
	private int firecount;
	private int review_count;
	/**
	 * playcount and all_count are long while the other counts are int, so only these two can hold
	 * values above 2147483647.
	 */
	private long playcount;
	private int update_part;
	private String anime_banner;
	private String tag_id;
	private String comment_category_id;
	private String parent;
	private String update_time;
	private String status;
	private long all_count;
	private String tag_text;  //标签文字
	private int badgenum;  //小角标
	/**
	 * This field is read through isEnd() and written through setEnd(), so the setter name drops
	 * the is prefix that the field name carries.
	 */
	private boolean isEnd;  //是否已全部更新

	

	public int getBadgenum() {
		return badgenum;
	}

	public void setBadgenum(int badgenum) {
		this.badgenum = badgenum;
	}

	public String getId() {
		// This getter has a side effect: a null id becomes "" and is stored, and only a later
		// setId(null) makes the field null again.
		if (id == null) {
			id = "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getAllpart() {
		return allpart;
	}
	
	public void setAllpart(int allpart) {
		this.allpart = allpart;
	}

	public int getFirecount() {
		return firecount;
	}

	public void setFirecount(int firecount) {
		this.firecount = firecount;
	}

	public int getReview_count() {
		return review_count;
	}
	
	public void setReview_count(int review_count) {
		this.review_count = review_count;
	}

	public long getPlaycount() {
		return playcount;
	}
	
	public void setPlaycount(long playcount) {
		this.playcount = playcount;
	}
	
	public int getUpdate_part() {
		return update_part;
	}

	public void setUpdate_part(int update_part) {
		this.update_part = update_part;
	}

	public String getAnime_banner() {
		if (anime_banner == null) {
			anime_banner = "";
		}
		return anime_banner;
	}
	
	public void setAnime_banner(String anime_banner) {
		this.anime_banner = anime_banner;
	}
	
	public String getTag_id() {
		if (tag_id == null) {
			tag_id = "";
		}
		return tag_id;
	}
	
	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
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
	
	public String getParent() {
		if (parent == null) {
			parent = "";
		}
		return parent;
	}
	
	public void setParent(String parent) {
		this.parent = parent;
	}
	
	public String getUpdate_time() {
		if (update_time == null) {
			update_time = "";
		}
		return update_time;
	}
	
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	
	public String getStatus() {
		if (status == null) {
			status = "";
		}
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public long getAll_count() {
		return all_count;
	}

	public void setAll_count(long all_count) {
		this.all_count = all_count;
	}

	public String getTag_text() {
		if (tag_text == null) {
			tag_text = "";
		}
		return tag_text;
	}

	public void setTag_text(String tag_text) {
		this.tag_text = tag_text;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean end) {
		isEnd = end;
	}
}
