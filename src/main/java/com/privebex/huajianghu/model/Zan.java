/*
 * One entry about a user and an item: the user's uid, from_uid, username, avatar, sex, r_img,
 * lastlogintime and is_new, plus the item's community_id, title, content, thumburl and datetime.
 * uid, username, avatar and is_new are settable, so an entry can be adjusted without reloading;
 * the rest are read-only. nicheng, shijian, touxiang and tupian form a second set of fields that
 * only their setters fill.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Zan implements Serializable {
    private String uid;
    private String from_uid;
    private String username;
    private String avatar;
    private String sex;
    private String r_img;
    private String lastlogintime;
    /**
     * is_new is an int, not a boolean, so callers compare its value.
     */
    private int is_new;
    private String community_id;
    private String title;
    private String content;
    private String thumburl;
    private String datetime;
    private String nicheng;
    private String shijian;
    private String touxiang;
    private String tupian;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getFrom_uid() { return from_uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getSex() { return sex; }
    public String getR_img() { return r_img; }
    public String getLastlogintime() { return lastlogintime; }
    public int getIs_new() { return is_new; }
    public void setIs_new(int is_new) { this.is_new = is_new; }
    public String getCommunity_id() { return community_id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getThumburl() { return thumburl; }
    public String getDatetime() { return datetime; }
    public void setNicheng(String nicheng) { this.nicheng = nicheng; }
    public void setShijian(String shijian) { this.shijian = shijian; }
    public void setTouxiang(String touxiang) { this.touxiang = touxiang; }
    public void setTupian(String tupian) { this.tupian = tupian; }
}
