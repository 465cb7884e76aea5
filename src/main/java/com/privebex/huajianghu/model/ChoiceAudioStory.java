/*
 * Describes one audio-story entry (image, title, story id, class id and redirect type); every
 * getter replaces a null field with an empty string and stores it back.
 */
package com.privebex.huajianghu.model;

public class ChoiceAudioStory {
	
	/**
	 * content_image String 图片 content_title String 标题 story_id String 视频id
	 * class_id String classid 链接为空时用于打开视频分类列表
	 */
	private String content_image;
	private String content_title;
	private String story_id;
	private String class_id;
	private String redirect_type;
	/**
	 * After the first read a missing redirect type and an explicitly empty one look the same,
	 * since both come back as an empty string.
	 */
	public String getRedirect_type() {
		if (redirect_type == null) {
			redirect_type = "";
		}
		return redirect_type;
	}

	public void setRedirect_type(String redirect_type) {
		this.redirect_type = redirect_type;
	}



	public String getContent_image() {
		if(content_image==null){
			content_image="";
		}
		return content_image;
	}

	public void setContent_image(String content_image) {
		this.content_image = content_image;
	}

	public String getContent_title() {
		if(content_title==null){
			content_title="";
		}
		return content_title;
	}

	public void setContent_title(String content_title) {
		this.content_title = content_title;
	}

	public String getStory_id() {
		if (story_id == null) {
			story_id = "";
		}
		return story_id;
	}

	public void setStory_id(String story_id) {
		this.story_id = story_id;
	}

	/**
	 * Per the field notes, the class id opens the category list when there is no link; an absent
	 * id reads as empty.
	 */
	public String getClass_id() {
		if (class_id == null) {
			class_id = "";
		}
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	

}
