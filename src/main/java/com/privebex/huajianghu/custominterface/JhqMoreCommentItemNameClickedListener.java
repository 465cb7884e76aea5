package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.JHQCommentReply;

/**
 * 浏览交流圈更多评论页面评论item的用户名点击监听器
 *
 */
public interface JhqMoreCommentItemNameClickedListener {
	/**
	 * 当用户点击评论表述语中评论人时的监听事件
	 */
	void onFromUserNameClicked(JHQCommentReply jcr);
	/**
	 * 当用户点击评论表述语中被评论人时的监听事件
	 */
	void onToUserNameClicked(JHQCommentReply jcr);
}
