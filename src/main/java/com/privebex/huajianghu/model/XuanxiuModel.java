/*
 * A serializable record of one posted item: author details, text, images, counts, share links and
 * flags, each reached through its own getter and, for most fields, a setter. Only the local flag
 * is set at construction, and two display helpers turn the stored like count and time text into
 * what is shown.
 */
package com.privebex.huajianghu.model;

import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Values are kept as received, mostly as String; counts such as top and comment_count stay text
 * until a display helper parses them.
 */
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
    /**
     * comment_count and commentCount are separate fields with separate accessors, so setting one
     * leaves the other unchanged.
     */
    private String comment_count;
    private String comment_category_id;
    private String record_id;
    private String new_shareurl;
    private boolean is_top;
    private boolean islocal;
    private String commentCount;
    private String description;
    private String thumUrl;
    private String ID;
    private String shareurl;
    private boolean huodong;
    private boolean local;
    private String typeid;

    /**
     * Only islocal is set here; every other field stays null or false until a setter runs or
     * deserialization restores it. Fields such as sex, r_img and shareurl have a getter but no
     * setter in this class, so only code that writes fields directly can fill them.
     */
    public XuanxiuModel(boolean islocal) {
        this.islocal = islocal;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getSex() { return sex; }
    public String getR_img() { return r_img; }
    public String getWinner_icon() { return winner_icon; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public String getInstruction() { return instruction; }
    public void setInstruction(String instruction) { this.instruction = instruction; }
    public String getThumburl() { return thumburl; }
    public void setThumburl(String thumburl) { this.thumburl = thumburl; }
    public ArrayList<String> getImages() { return images; }
    public void setImages(ArrayList<String> images) { this.images = images; }
    public Thumbnail getSorce_size() { return sorce_size; }
    public String getTop() { return top; }
    public void setTop(String top) { this.top = top; }
    public String getComment_count() { return comment_count; }
    public void setComment_count(String comment_count) { this.comment_count = comment_count; }
    public String getComment_category_id() { return comment_category_id; }
    public void setComment_category_id(String comment_category_id) { this.comment_category_id = comment_category_id; }
    public String getRecord_id() { return record_id; }
    public void setRecord_id(String record_id) { this.record_id = record_id; }
    public String getNew_shareurl() { return new_shareurl; }
    public void setNew_shareurl(String new_shareurl) { this.new_shareurl = new_shareurl; }
    public boolean is_top() { return is_top; }
    public void setIs_top(boolean is_top) { this.is_top = is_top; }
    public void setIslocal(boolean islocal) { this.islocal = islocal; }
    public String getCommentCount() { return commentCount; }
    public void setCommentCount(String commentCount) { this.commentCount = commentCount; }
    public String getDescription() { return description; }
    public String getThumUrl() { return thumUrl; }
    public String getID() { return id; }
    public String getShareurl() { return shareurl; }
    public boolean ishuodong() { return huodong; }
    public void setHuodong(boolean huodong) { this.huodong = huodong; }
    /**
     * Reads islocal, the value given to the constructor or to setIslocal.
     */
    public boolean isLocal() { return islocal; }
    public void setTypeid(String typeid) { this.typeid = typeid; }

    /**
     * The like count for display (12345 → 1.2万); text that is not a number is shown as is.
     */
    public String getTopWithFormate() {
        try {
            // Long.parseLong throws NumberFormatException for null, empty, decimal or out-of-range
            // text, so a top of null or "12.5" comes back unchanged from the catch below.
            return FileUtils.getShowNumWithFormateWan(Long.parseLong(top));
        } catch (NumberFormatException e) {
            return top;
        }
    }

    /**
     * datetime is handed over exactly as stored, null included, with no check here.
     */
    public String getTimeWithFormate() { return DatetimeUtil.getShowTime(datetime); }
}
