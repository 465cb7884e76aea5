/*
 * Reply record whose only constructor takes the JHQComment it belongs to, so every reply is tied
 * to a parent from creation, and that link has no setter. The remaining ids, user names, datetime
 * and content are plain strings set one by one after construction.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/**
 * 讨论区评论下的回复，持有它所属的主评论
 */
public class JHQCommentReply implements Serializable {

	/**
	 * Fixing serialVersionUID at 1 keeps earlier serialized replies readable after compatible
	 * field changes, instead of the JVM deriving a new id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This field is not transient, so serializing a reply also writes the parent comment, which
	 * must itself be Serializable for writeObject to succeed; a null parent is written as null.
	 */
	private JHQComment jhqComment; //所属的主评论
	private String reply_id;
	private String community_id;
	private String community_reply_id;
	private String type_id;
	private String from_uid; //回复人id
	private String to_uid; //被回复人id
	private String username; //回复人姓名
	private String toUserName; //被回复人名字
	private String datetime;
	private String content;

	public JHQCommentReply(JHQComment jhqComment) {
		this.jhqComment = jhqComment;
	}

	public JHQComment getParentJhqComment() {
		return jhqComment;
	}
	public String getReply_id() {
		return reply_id;
	}
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	public String getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	public String getCommunity_reply_id() {
		return community_reply_id;
	}
	public void setCommunity_reply_id(String community_reply_id) {
		this.community_reply_id = community_reply_id;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getFrom_uid() {
		return from_uid;
	}
	public void setFrom_uid(String from_uid) {
		this.from_uid = from_uid;
	}
	public String getTo_uid() {
		return to_uid;
	}
	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getToUserName() {
		return toUserName;
	}
	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
