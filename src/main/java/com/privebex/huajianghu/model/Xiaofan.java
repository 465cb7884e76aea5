/*
 * One list entry: aricleid, title, summary, thumburl, long view and comment counts, a preformatted
 * datetime_str, and a nested UserInfo for the poster. isleft and checkdel are the only settable
 * fields, so a list can change these flags per entry without touching the loaded data.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Xiaofan implements Serializable {
    private String aricleid;
    private String title;
    private String summary;
    private String thumburl;
    private long views;
    private long comment_count;
    private String datetime_str;
    private UserInfo user_info;
    /**
     * Both flags are false until a setter is called.
     */
    private boolean isleft;
    private boolean checkdel;

    public String getAricleid() { return aricleid; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getThumburl() { return thumburl; }
    public long getViews() { return views; }
    public long getComment_count() { return comment_count; }
    public String getDatetime_str() { return datetime_str; }
    public UserInfo getUser_info() { return user_info; }
    public boolean isIsleft() { return isleft; }
    public void setIsleft(boolean isleft) { this.isleft = isleft; }
    public boolean isCheckdel() { return checkdel; }
    public void setCheckdel(boolean checkdel) { this.checkdel = checkdel; }

    /**
     * Nested read-only poster details; isvip is an int, not a boolean, so callers test its value.
     */
    public static class UserInfo implements Serializable {
        private String username;
        private String avatar;
        private String lv_img;
        private int isvip;
        private String vip_avatar_frame;
        private String vip_grade_mark;

        public String getUsername() { return username; }
        public String getAvatar() { return avatar; }
        public String getLv_img() { return lv_img; }
        public int getIsvip() { return isvip; }
        public String getVip_avatar_frame() { return vip_avatar_frame; }
        public String getVip_grade_mark() { return vip_grade_mark; }
    }
}
