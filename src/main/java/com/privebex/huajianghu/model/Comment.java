/*
 * Mutable Serializable comment record. It holds the author (uid, name, avatar, thumb icon, sex,
 * VIP flag, frame and grade mark, winner icon), the category and record ids that place it, its
 * text, time and rank, and its replies. Every field but winner_icon has a setter, so a comment can
 * be built locally as well as read from loaded data. No field has an initializer: the strings and
 * both reply lists start null, isvip starts at 0 and the booleans start false.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {
    private String comment_id;
    private String category_id;
    private String record_id;
    private String uid;
    private String username;
    private String avatar;
    private String userThumbicon;
    private String sex;
    private String r_img;
    private int isvip;
    private String vip_avatar_frame;
    private String vip_grade_mark;
    private String winner_icon;
    private String content;
    private String datetime;
    private String rank;
    /**
     * A count held as a String, so numeric use needs parsing; is_more is a separate boolean, and
     * nothing here keeps the two consistent.
     */
    private String more_reply_num;
    private boolean is_more;
    /**
     * reply and commentReplies are two separate lists of the same type. Setting one does not touch
     * the other, so code reading replies must know which one was filled.
     */
    private ArrayList<CommentReply> reply;
    /**
     * Has no tie to the other fields; it stays false until setLocalSetreport is called.
     */
    private boolean localSetreport;
    private ArrayList<CommentReply> commentReplies;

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
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getUserThumbicon() { return userThumbicon; }
    public void setUserThumbicon(String userThumbicon) { this.userThumbicon = userThumbicon; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getR_img() { return r_img; }
    public void setR_img(String r_img) { this.r_img = r_img; }
    /**
     * isvip is an int rather than a boolean, so test it by value.
     */
    public int getIsvip() { return isvip; }
    public void setIsvip(int isvip) { this.isvip = isvip; }
    public String getVip_avatar_frame() { return vip_avatar_frame; }
    public void setVip_avatar_frame(String vip_avatar_frame) { this.vip_avatar_frame = vip_avatar_frame; }
    public String getVip_grade_mark() { return vip_grade_mark; }
    public void setVip_grade_mark(String vip_grade_mark) { this.vip_grade_mark = vip_grade_mark; }
    public String getWinner_icon() { return winner_icon; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
    public String getMore_reply_num() { return more_reply_num; }
    public void setMore_reply_num(String more_reply_num) { this.more_reply_num = more_reply_num; }
    public boolean is_more() { return is_more; }
    public void setIs_more(boolean is_more) { this.is_more = is_more; }
    public ArrayList<CommentReply> getReply() { return reply; }
    public void setReply(ArrayList<CommentReply> reply) { this.reply = reply; }
    public boolean isLocalSetreport() { return localSetreport; }
    public void setLocalSetreport(boolean localSetreport) { this.localSetreport = localSetreport; }
    public ArrayList<CommentReply> getCommentReplies() { return commentReplies; }
    public void setCommentReplies(ArrayList<CommentReply> commentReplies) { this.commentReplies = commentReplies; }
}
