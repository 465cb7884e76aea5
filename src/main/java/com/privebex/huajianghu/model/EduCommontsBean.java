/*
 * Serializable wrapper around a list of comments. Each is a ListBean with author, VIP details,
 * text and time, plus the category and record ids that place it. The outer list has no
 * initializer, so it is null until filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class EduCommontsBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    /**
     * Mostly mutable: comment_id and the author and content fields can be set. category_id and
     * record_id have only getters, so a locally built ListBean cannot give them a value.
     */
    public static class ListBean implements Serializable {
        private String comment_id;
        private String category_id;
        private String record_id;
        private String uid;
        private String username;
        private String avatar;
        private String r_img;
        /**
         * An int flag rather than a boolean; it starts at 0 until set.
         */
        private int isvip;
        private String vip_avatar_frame;
        private String vip_grade_mark;
        /**
         * content and datetime are plain strings; no formatting or length rule applies to them
         * here.
         */
        private String content;
        private String datetime;

        public String getComment_id() { return comment_id; }
        public void setComment_id(String comment_id) { this.comment_id = comment_id; }
        public String getCategory_id() { return category_id; }
        public String getRecord_id() { return record_id; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getR_img() { return r_img; }
        public void setR_img(String r_img) { this.r_img = r_img; }
        public int getIsvip() { return isvip; }
        public void setIsvip(int isvip) { this.isvip = isvip; }
        public String getVip_avatar_frame() { return vip_avatar_frame; }
        public void setVip_avatar_frame(String vip_avatar_frame) { this.vip_avatar_frame = vip_avatar_frame; }
        public String getVip_grade_mark() { return vip_grade_mark; }
        public void setVip_grade_mark(String vip_grade_mark) { this.vip_grade_mark = vip_grade_mark; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getDatetime() { return datetime; }
        public void setDatetime(String datetime) { this.datetime = datetime; }
    }
}
