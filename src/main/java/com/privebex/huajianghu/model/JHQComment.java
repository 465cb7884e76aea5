/*
 * Models one discussion comment: ids for the reply, thread, type and both users, the display names
 * and avatar, the time and text, and a list of nested replies. It is Serializable, so a comment
 * with replies can only be written if the reply element type also serializes. Each getter replaces
 * a null field with an empty string or an empty list and stores it back, so reads never return
 * null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 讨论区评论对象
 *
 */
public class JHQComment implements Serializable{

	/**
	 * A fixed version number; changing it makes comments serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String reply_id; //讨论区主问题评论id
	private String community_id; // 联系人消息id
	private String type_id; //评论消息类型
	private String from_uid; //回复人id
	private String to_uid; //被回复人id

	private String userThumbicon; //主评论人头像
	private String username; //主评论人姓名
	private String toUserName; //被回复人名字
	private String id;

	private String datetime; //时间
	private String content; //内容

	//讨论区问题所提交的评论集合
	private ArrayList<JHQCommentReply> jhqCommentReplies;

	public String getContent() {
		if (content == null) {
			content = "";
		}
		return content;
	}
	public void setContent(String content) {
		// Only content is defaulted on write as well as on read, so setContent(null) stores "" at
		// once.
		this.content = (content ==null ? "" : content);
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

	public String getUsername() {
		if (username == null) {
			username = "";
		}
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserThumbicon() {
		if(userThumbicon == null) {
			userThumbicon = "";
		}
		return userThumbicon;
	}
	public void setUserThumbicon(String userThumbicon) {
		this.userThumbicon = userThumbicon;
	}
	/**
	 * Returns the live list, not a copy, so adding a reply through the result changes this
	 * comment.
	 */
	public ArrayList<JHQCommentReply> getJhqCommentReplies() {
		if(jhqCommentReplies == null) {
			jhqCommentReplies = new ArrayList<JHQCommentReply>();
		}
		return jhqCommentReplies;
	}
	public void setJhqCommentReplies(
			ArrayList<JHQCommentReply> jhqCommentReplies) {
		this.jhqCommentReplies = jhqCommentReplies;
	}
	public String getToUserName() {
		if(toUserName == null) {
			toUserName = "";
		}
		return toUserName;
	}
	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	public String getReply_id() {
		if(reply_id == null) {
			reply_id = "";
		}
		return reply_id;
	}
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	public String getCommunity_id() {
		if(community_id == null) {
			community_id = "";
		}
		return community_id;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	public String getType_id() {
		if(type_id == null) {
			type_id = "";
		}
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getFrom_uid() {
		if(from_uid == null) {
			from_uid = "";
		}
		return from_uid;
	}
	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so a field that was never
		// read or set prints as null, while one already read prints empty; id is not included.
		return "JHQComment [reply_id=" + reply_id + ", community_id="
				+ community_id + ", type_id=" + type_id + ", from_uid="
				+ from_uid + ", to_uid=" + to_uid + ", userThumbicon="
				+ userThumbicon + ", username=" + username + ", toUserName="
				+ toUserName + ", datetime=" + datetime + ", content="
				+ content + ", jhqCommentReplies=" + jhqCommentReplies + "]";
	}
	public void setFrom_uid(String from_uid) {
		this.from_uid = from_uid;
	}
	public String getTo_uid() {
		if(to_uid == null) {
			to_uid = "";
		}
		return to_uid;
	}
	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}
	/**
	 * Defaults like the other getters, so an id that was never set comes back as an empty string.
	 */
	public String getId() {
		if(id == null) {
			id = "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
