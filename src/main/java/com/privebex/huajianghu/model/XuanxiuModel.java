package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class XuanxiuModel implements Serializable {
    private String id;
    private String uid;
    private String avatar;
    private String nickname;
    private String sex;
    private String r_img;
    private String winner_icon;
    private String datetime;
    private String instruction;
    private String thumburl;
    private ArrayList<String> images;
    private Thumbnail sorce_size;
    private String top;
    private String comment_count;
    private String comment_category_id;
    private String record_id;
    private String new_shareurl;
    private boolean is_top;
    private boolean islocal;

    public XuanxiuModel(boolean islocal) {
        this.islocal = islocal;
    }

    public String getId() { return id; }
    public String getUid() { return uid; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getSex() { return sex; }
    public String getR_img() { return r_img; }
    public String getWinner_icon() { return winner_icon; }
    public String getDatetime() { return datetime; }
    public String getInstruction() { return instruction; }
    public String getThumburl() { return thumburl; }
    public ArrayList<String> getImages() { return images; }
    public Thumbnail getSorce_size() { return sorce_size; }
    public String getTop() { return top; }
    public void setTop(String top) { this.top = top; }
    public String getComment_count() { return comment_count; }
    public void setComment_count(String comment_count) { this.comment_count = comment_count; }
    public String getComment_category_id() { return comment_category_id; }
    public String getRecord_id() { return record_id; }
    public String getNew_shareurl() { return new_shareurl; }
    public boolean is_top() { return is_top; }
    public void setIs_top(boolean is_top) { this.is_top = is_top; }
    public void setIslocal(boolean islocal) { this.islocal = islocal; }
}
