/*
 * Serializable pair holding either a comment or a reply, or both, so one list row type can carry
 * them.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/**
 * 江湖圈ListView的adapter所用到的评论类
 */
public class JHQAdapterComment implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Neither field is filled automatically; callers set whichever applies to the row.
	 */
	private JHQComment jhqComment;
	private JHQCommentReply jhqCommentReply;
	
	public JHQComment getJhqComment() {
		return jhqComment;
	}
	public void setJhqComment(JHQComment jhqComment) {
		this.jhqComment = jhqComment;
	}
	public JHQCommentReply getJhqCommentReply() {
		return jhqCommentReply;
	}
	public void setJhqCommentReply(JHQCommentReply jhqCommentReply) {
		this.jhqCommentReply = jhqCommentReply;
	}
}
