/*
 * Holds one user record with server fields plus client-set fields such as localChanged and
 * origstatus. Two setters write both fields of a pair, so either getter of the pair sees the new
 * value.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class JianghuquanUser implements Serializable {
    private String follow_uid;
    private String fans_uid;
    private String username;
    private String avatar;
    private String sex;
    private String r_img;
    private String winner_icon;
    private String last_login_time;
    private int is_new;
    private String iconUrl;
    private String nickName;
    private int status;
    private String uid;
    private String last_time;
    /**
     * Set through setLocalChanged; nothing in this class reads or changes it by itself.
     */
    private boolean localChanged;
    /**
     * Independent of status: setStatus leaves it unchanged, so it holds whatever was last passed
     * to setOrigstatus.
     */
    private int origstatus;
    private String r_val;

    public String getFollow_uid() { return follow_uid; }
    public String getFans_uid() { return fans_uid; }
    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getR_img() { return r_img; }
    public void setR_img(String r_img) { this.r_img = r_img; }
    public String getWinner_icon() { return winner_icon; }
    public String getLast_login_time() { return last_login_time; }
    public int getIs_new() { return is_new; }
    public void setIs_new(int is_new) { this.is_new = is_new; }
    public String getIconUrl() { return iconUrl; }
    /**
     * Also writes avatar, so getAvatar returns the same string afterwards; no other setter writes
     * avatar, so the two stay equal until the next call.
     */
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; this.avatar = iconUrl; }
    public String getNickName() { return nickName; }
    /**
     * Also writes username; with no setter of its own, username keeps matching nickName until the
     * next call.
     */
    public void setNickName(String nickName) { this.nickName = nickName; this.username = nickName; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getLast_time() { return last_time; }
    public void setLast_time(String last_time) { this.last_time = last_time; }
    public boolean isLocalChanged() { return localChanged; }
    public void setLocalChanged(boolean localChanged) { this.localChanged = localChanged; }
    public int getOrigstatus() { return origstatus; }
    public void setOrigstatus(int origstatus) { this.origstatus = origstatus; }
    public void setR_val(String r_val) { this.r_val = r_val; }
}
