/*
 * Holds one featured-video card for the home page: cover, title, ids, category names, play
 * address, play count, corner icon and comment count. ChoiceModel.getDatas sets isleft on each
 * item from its position before the list is shown, and setTitle turns HTML markup into plain text
 * as it stores it. String getters return an empty string instead of null and keep it in the field.
 */
package com.privebex.huajianghu.model;

import android.text.Html;

/**
 * 精选首页 重磅热播
 */
public class ChoiceDongman {

	/**
	 * picurl String 封面图片图片 
	 * title  String 视频标题 
	 * titlenum String
	 * classname  String 视频分类名字 
	 * topclass  String 视频顶级分类名字 
	 * classid  String 视频分类id 
	 * id  String 视频id 
	 * attachurl  String 视频播放地址 
	 * titlesub  String 视频子标题 
	 * playcount  String 播放次数
	 * recommend_type String 0：普通 1：首页折叠推荐	
	 * first_look_icon String 角标图
	 * comment_count long 评论数
	 * isleft 左侧边距不同
	 */

	/**
	 * 左侧距离不同
	 * */
	private boolean isleft;

	/**
	 * Set by ChoiceModel.getDatas: true for even indices 0, 2, 4 and false for odd ones, so
	 * neighbouring cards carry opposite values.
	 */
	public boolean isIsleft() {
		return isleft;
	}

	public void setIsleft(boolean isleft) {
		this.isleft = isleft;
	}

	/**
	 * A primitive long, so an absent count reads as 0 rather than empty.
	 */
	public long getComment_count() {
		return comment_count;
	}

	public void setComment_count(long comment_count) {
		this.comment_count = comment_count;
	}

	private long comment_count;

	public String getFirst_look_icon() {
		if (first_look_icon == null) {
			first_look_icon = "";
		}
		return first_look_icon;
	}

	public void setFirst_look_icon(String first_look_icon) {
		this.first_look_icon = first_look_icon;
	}

	private String first_look_icon;

	private String picurl;

	public String getPicurl() {
		if (picurl == null) {
			picurl = "";
		}
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	private String recommend_type;

	/**
	 * Kept as a string; per the field notes "0" means ordinary and "1" a folded home
	 * recommendation, and an absent value reads as empty.
	 */
	public String getRecommend_type() {
		if (recommend_type == null) {
			recommend_type = "";
		}
		return recommend_type;
	}

	public void setRecommend_type(String recommend_type) {
		this.recommend_type = recommend_type;
	}

	private String title;

	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	/**
	 * A null title is first changed to an empty string so Html.fromHtml never gets null; markup is
	 * then stripped and entities decoded, for example "A&amp;B" is stored as "A&B".
	 */
	public void setTitle(String title) {
		if(title==null){
			title="";
		}
		this.title = Html.fromHtml(title).toString();
	}

	public String getTitlenum() {
		if (titlenum == null) {
			titlenum = "";
		}
		return titlenum;
	}

	public void setTitlenum(String titlenum) {
		this.titlenum = titlenum;
	}

	public String getClassname() {
		if (classname == null) {
			classname = "";
		}
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getTopclass() {
		if (topclass == null) {
			topclass = "";
		}
		return topclass;
	}

	public void setTopclass(String topclass) {
		this.topclass = topclass;
	}

	public String getClassid() {
		if (classid == null) {
			classid = "";
		}
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getId() {
		if (id == null) {
			id = "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttachurl() {
		if (attachurl == null) {
			attachurl = "";
		}
		return attachurl;
	}

	public void setAttachurl(String attachurl) {
		this.attachurl = attachurl;
	}

	public String getTitlesub() {
		if (titlesub == null) {
			titlesub = "";
		}
		return titlesub;
	}

	public void setTitlesub(String titlesub) {
		this.titlesub = titlesub;
	}

	/**
	 * The count stays a string exactly as received; nothing here parses or formats it.
	 */
	public String getPlaycount() {
		if (playcount == null) {
			playcount = "";
		}
		return playcount;
	}

	public void setPlaycount(String playcount) {
		this.playcount = playcount;
	}

	private String titlenum;
	private String classname;
	private String topclass;
	private String classid;
	private String id;
	private String attachurl;
	private String titlesub;
	private String playcount;
}
