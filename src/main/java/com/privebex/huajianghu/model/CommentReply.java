/*
 * Mutable Serializable reply to a comment, linked to it by comment_id and placed by category and
 * record ids, with author, text and time. The reply target is held twice: as to_username, and as
 * toUserName with toUid. Each pair is set separately, so keeping them in step is up to the caller.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class CommentReply implements Serializable {
    /**
     * All fields start null or false, and nothing here validates ids, so a reply built locally
     * lacks reply_id until one is set.
     */
    private String reply_id;
    private String comment_id;
    private String category_id;
    private String record_id;
    private String uid;
    private String username;
    private String to_username;
    private String avatar;
    private String content;
    private String datetime;
    private boolean localSetreport;
    /**
     * Defaults to false, like localSetreport, and changes only through its setter.
     */
    private boolean reReply;
    private String userThumbicon;
    /**
     * toUid has a setter but no getter, so once set it cannot be read back through this class.
     */
    private String toUid;
    /**
     * Kept separate from reply_id; this class does not relate the two.
     */
    private String commentReply_id;
    private String toUserName;

    public String getReply_id() { return reply_id; }
    public void setReply_id(String reply_id) { this.reply_id = reply_id; }
    public String getComment_id() { return comment_id; }
    public void setComment_id(String comment_id) { this.comment_id = comment_id; }
    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }
    public String getRecord_id() { return record_id; }
    public void setRecord_id(String record_id) { this.record_id = record_id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getTo_username() { return to_username; }
    public void setTo_username(String to_username) { this.to_username = to_username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public boolean isLocalSetreport() { return localSetreport; }
    public void setLocalSetreport(boolean localSetreport) { this.localSetreport = localSetreport; }
    public boolean isReReply() { return reReply; }
    public void setReReply(boolean reReply) { this.reReply = reReply; }
    public String getUserThumbicon() { return userThumbicon; }
    public void setUserThumbicon(String userThumbicon) { this.userThumbicon = userThumbicon; }
    public void setToUid(String toUid) { this.toUid = toUid; }
    public String getCommentReply_id() { return commentReply_id; }
    public void setCommentReply_id(String commentReply_id) { this.commentReply_id = commentReply_id; }
    public String getToUserName() { return toUserName; }
    public void setToUserName(String toUserName) { this.toUserName = toUserName; }
}
