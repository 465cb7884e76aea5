/*
 * Holds the detail fields of one video: text shown to the user, counters, access flags, the frame
 * size that XLVedio.isPortrait compares, and a Resolution for the media list. Fields are plain
 * values set one by one, and int fields stay 0 until set. Most String getters replace null with ""
 * and store it, and getMedia_list creates an empty Resolution on first read, so callers get
 * non-null values from those.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class XLbaseVedioInfo implements Serializable {

    /**
     * It is serialized as part of XLVedio, so a fixed serialVersionUID keeps stored instances
     * readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    private String new_shareurl;
    private String vIconUrl;
    private String vDescription;
    /**
     * Counts such as vZanNum arrive as text, and the getter gives "" rather than "0" when unset.
     */
    private String vZanNum;
    private String vPublishtime;
    private String vType;
    private String vAuthor;
    private String vfileid;
    private String vDuration;
    private String commentCategoryID;
    private int playcount;
    private int firecount;
    private int topclass;
    private int can_look;
    /**
     * anime_width and anime_height are compared by XLVedio.isPortrait, which reports portrait only
     * when width is less than height. Two unset zeros therefore count as not portrait.
     */
    private int anime_width;
    private int anime_height;
    private int all_count;
    /**
     * Serializing an instance whose media_list is non-null requires Resolution to be Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    private Resolution media_list;
    private String is_special_media;
    private String summary;

    public int getTopclass() {
        return topclass;
    }

    public void setTopclass(int topclass) {
        this.topclass = topclass;
    }

    public int getCan_look() {
        return can_look;
    }

    public void setCan_look(int can_look) {
        this.can_look = can_look;
    }

    public int getAnime_width() {
        return anime_width;
    }

    public void setAnime_width(int anime_width) {
        this.anime_width = anime_width;
    }

    public int getAnime_height() {
        return anime_height;
    }

    public void setAnime_height(int anime_height) {
        this.anime_height = anime_height;
    }

    public int getFirecount() {
        return firecount;
    }

    public void setFirecount(int firecount) {
        this.firecount = firecount;
    }

    /**
     * No null default, unlike the other String getters, so callers can get null here.
     */
    public String getIs_special_media() {
        return is_special_media;
    }

    public void setIs_special_media(String is_special_media) {
        this.is_special_media = is_special_media;
    }

    public Resolution getMedia_list() {
        // The new Resolution is stored in the field, so changes made to the returned object stay
        // with this instance and are serialized with it.
        if (media_list == null) media_list = new Resolution();
        return media_list;
    }

    public void setMedia_list(Resolution media_list) {
        this.media_list = media_list;
    }

    public String getSummary() {
        if (summary == null) summary = "";
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNew_shareurl() {
        if (new_shareurl == null) new_shareurl = "";
        return new_shareurl;
    }

    public void setNew_shareurl(String new_shareurl) {
        this.new_shareurl = new_shareurl;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public String getvAuthor() {
        if (vAuthor == null) vAuthor = "";
        return vAuthor;
    }

    public void setvAuthor(String vAuthor) {
        this.vAuthor = vAuthor;
    }

    public String getvType() {
        if (vType == null) vType = "";
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public String getvPublishtime() {
        if (vPublishtime == null) vPublishtime = "";
        return vPublishtime;
    }

    public void setvPublishtime(String vPublishtime) {
        this.vPublishtime = vPublishtime;
    }

    public String getvZanNum() {
        if (vZanNum == null) vZanNum = "";
        return vZanNum;
    }

    public void setvZanNum(String vZanNum) {
        this.vZanNum = vZanNum;
    }

    public String getvDescription() {
        if (vDescription == null) vDescription = "";
        return vDescription;
    }

    public void setvDescription(String vDescription) {
        this.vDescription = vDescription;
    }

    public String getvIconUrl() {
        if (vIconUrl == null) vIconUrl = "";
        return vIconUrl;
    }

    public void setvIconUrl(String vIconUrl) {
        this.vIconUrl = vIconUrl;
    }

    public String getvDuration() {
        if (vDuration == null) vDuration = "";
        return vDuration;
    }

    public void setvDuration(String vDuration) {
        this.vDuration = vDuration;
    }

    public String getVfileid() {
        if (vfileid == null) vfileid = "";
        return vfileid;
    }

    public void setVfileid(String vfileid) {
        this.vfileid = vfileid;
    }

    public String getCommentCategoryID() {
        if (commentCategoryID == null) commentCategoryID = "";
        return commentCategoryID;
    }

    public void setCommentCategoryID(String commentCategoryID) {
        this.commentCategoryID = commentCategoryID;
    }

}
