/*
 * Fields fall into two groups: content, datetime and the nested From have getters only, while the
 * my and to fields and the ids also have setters. An instance filled through setters alone has
 * content, datetime and from null, so code reading it must check which group was filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MyComment implements Serializable {
    private String comment_id;
    private String category_id;
    private String record_id;
    private String content;
    private String datetime;
    /**
     * Nested author object; it is null when absent, so getFrom().getUsername() needs a null check
     * first.
     */
    private From from;
    private String community_id;
    private String from_uid;
    private String mycontent;
    private String mydatetime;
    private String myiconurl;
    /**
     * id and comment_id are separate fields; neither setter copies its value to the other.
     */
    private String id;
    private String reply_id;
    private String tonickname;
    private String tocontent;
    private String uid;
    private String toiconurl;

    public String getComment_id() { return comment_id; }
    public void setComment_id(String comment_id) { this.comment_id = comment_id; }
    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }
    public String getRecord_id() { return record_id; }
    public void setRecord_id(String record_id) { this.record_id = record_id; }
    public String getContent() { return content; }
    public String getDatetime() { return datetime; }
    public From getFrom() { return from; }
    public String getCommunity_id() { return community_id; }
    public void setCommunity_id(String community_id) { this.community_id = community_id; }
    public String getFrom_uid() { return from_uid; }
    public void setFrom_uid(String from_uid) { this.from_uid = from_uid; }
    public String getMycontent() { return mycontent; }
    public void setMycontent(String mycontent) { this.mycontent = mycontent; }
    public String getMydatetime() { return mydatetime; }
    public void setMydatetime(String mydatetime) { this.mydatetime = mydatetime; }
    public String getMyiconurl() { return myiconurl; }
    public void setMyiconurl(String myiconurl) { this.myiconurl = myiconurl; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getReply_id() { return reply_id; }
    public void setReply_id(String reply_id) { this.reply_id = reply_id; }
    public String getTonickname() { return tonickname; }
    public void setTonickname(String tonickname) { this.tonickname = tonickname; }
    public String getTocontent() { return tocontent; }
    public void setTocontent(String tocontent) { this.tocontent = tocontent; }
    public void setUid(String uid) { this.uid = uid; }
    public String getToiconurl() { return toiconurl; }
    public void setToiconurl(String toiconurl) { this.toiconurl = toiconurl; }

    /**
     * Author part of a comment with username, avatar, third_avatar and content; it is read-only,
     * so any field missing from the source stays null.
     */
    public static class From implements Serializable {
        private String username;
        private String avatar;
        /**
         * Second avatar field beside avatar; nothing here chooses between them, so the caller
         * picks which one to show.
         */
        private String third_avatar;
        private String content;

        public String getUsername() { return username; }
        public String getAvatar() { return avatar; }
        public String getThird_avatar() { return third_avatar; }
        public String getContent() { return content; }
    }
}
