/*
 * Describes one channel and implements Serializable so it can be passed in serialized form. It can
 * be built empty, from an id alone, or through the four-argument constructor. Alias setters such
 * as setChannelName, setImgUrl and setVedioState write the same title, banner, background, type,
 * time, state and description fields as the regular setters. Most text getters replace null with
 * "" and keep it, while getAnime_desc returns "" for null or empty text without changing the
 * field.
 */
package com.privebex.huajianghu.model;

import android.text.TextUtils;

import java.io.Serializable;

public class VedioChannel implements Serializable {

    private String id;
    private String title;
    private String update_time;
    private String status;
    private String anime_banner;
    private String anime_type; // 1 动漫 2 动画
    private String last_update_time; // 最后更新的时间 用来跟本地更新时间匹配

    private String anime_background;
    private String anime_desc;

    private boolean is_complete; // 是否完结

    // The older screens' channel tag, hub screen and tag text.
    private String channelTag;
    /**
     * Marked transient, so Java serialization skips it, and a deserialized copy has channelClass
     * null even when the original held a class.
     */
    private transient Class<?> channelClass;
    private String tag_text;

    public VedioChannel() {
    }

    public VedioChannel(String id) {
        this.id = id;
    }

    public VedioChannel(String channelTag, String title, Class<?> channelClass, String id) {
        this.channelTag = channelTag;
        this.title = title;
        this.channelClass = channelClass;
        this.id = id;
    }

    /**
     * Goes through getId, so a null id comes back as "" and is also stored in the field.
     */
    public String getVediochannelid() { return getId(); }
    public String getChannelTag() { return channelTag; }
    public Class<?> getChannelClass() { return channelClass; }
    public void setChannelName(String title) { this.title = title; }
    public void setImgUrl(String anime_banner) { this.anime_banner = anime_banner; }
    public void setWaterUrl(String anime_background) { this.anime_background = anime_background; }
    public void setVedioType(String anime_type) { this.anime_type = anime_type; }
    public void setVedioUpdateTime(String update_time) { this.update_time = update_time; }
    public void setVedioState(String status) { this.status = status; }
    public void setVedioDescription(String anime_desc) { this.anime_desc = anime_desc; }
    public void setTag_text(String tag_text) { this.tag_text = tag_text; }

    /**
     * Starts at 0 and changes only through setBadgenum.
     */
    private int badgenum = 0; // 新的视频数目

    public boolean is_complete() {
        return is_complete;
    }
    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }
    /**
     * Returns the raw field, which may be null, unlike the text getters below; guard for null
     * before comparing it with a locally stored time.
     */
    public String getLast_update_time() {
        return last_update_time;
    }
    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public String getAnime_type() {
        if(anime_type==null){anime_type="";}
        return anime_type;
    }
    public void setAnime_type(String anime_type) {
        this.anime_type = anime_type;
    }
    public String getStatus() {
        if(status ==null){status="";}
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getUpdate_time() {
        if(update_time==null){update_time="";}
        return update_time;
    }
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
    public String getId() {
        if(id==null){id="";}
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setBadgenum(int badgenum) {
        this.badgenum = badgenum;
    }
    public int getBadgenum() {
        return badgenum;
    }
    public String getAnime_desc() {
        // TextUtils.isEmpty covers both null and zero length. Unlike getTitle and the other text
        // getters, this returns a literal "" and leaves a null field null.
        if(TextUtils.isEmpty(anime_desc)){
            return "";
        }
        return anime_desc;
    }
    public void setAnime_desc(String anime_desc) {
        this.anime_desc = anime_desc;

    }
    public String getTitle() {
        if(title ==null){title="";}
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getAnime_banner() {
        if(anime_banner ==null){anime_banner="";}
        return anime_banner;
    }
    public void setAnime_banner(String anime_banner) {
        this.anime_banner = anime_banner;
    }
    public String getAnime_background() {
        if(anime_background ==null){anime_background="";}
        return anime_background;
    }
    public void setAnime_background(String anime_background) {
        this.anime_background = anime_background;
    }

}
