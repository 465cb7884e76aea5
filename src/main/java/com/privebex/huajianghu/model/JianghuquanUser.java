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

    public String getFollow_uid() { return follow_uid; }
    public String getFans_uid() { return fans_uid; }
    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public String getSex() { return sex; }
    public String getR_img() { return r_img; }
    public String getWinner_icon() { return winner_icon; }
    public String getLast_login_time() { return last_login_time; }
    public int getIs_new() { return is_new; }
    public void setIs_new(int is_new) { this.is_new = is_new; }
}
