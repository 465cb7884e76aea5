/*
 * Holds one article entry with ids, text, media, counts and times, plus a recomment_list of
 * further Zixun entries; every field is a string except the int big_thumb. Nearly every field has
 * a getter and a setter, so entries can be built by hand as well as filled, and TuWenZixun extends
 * this class. Some values have two fields, such as aricleid and ID or thumburl and thumUrl; each
 * accessor touches only its own field, so callers must set the one the reader expects.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class Zixun implements Serializable {
    private String aricleid;
    private String comment_category_id;
    private String title;
    private String summary;
    private String thumburl;
    private String fileurl;
    /**
     * views, comment_count, is_hot and zanNum are strings, so a count must be parsed before
     * arithmetic and is_hot compared as text rather than as a boolean.
     */
    private String views;
    private String comment_count;
    private String updatetime;
    /**
     * The list holds the same type, so an entry can carry other entries; it has only a getter and
     * is null until filled.
     */
    private List<Zixun> recomment_list;
    private String datetime;
    private String is_hot;
    /**
     * big_thumb has a getter but no setter, so it keeps the loaded value, or 0 if none was given.
     */
    private int big_thumb;
    private String new_shareurl;
    private String classid;
    private String ID;
    private String thumUrl;
    private String subTitle;
    private String publishtime;
    private String zanNum;
    private String classname;
    private String author;

    public String getAricleid() { return aricleid; }
    public void setAricleid(String aricleid) { this.aricleid = aricleid; }
    public String getComment_category_id() { return comment_category_id; }
    public void setComment_category_id(String comment_category_id) { this.comment_category_id = comment_category_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getThumburl() { return thumburl; }
    public void setThumburl(String thumburl) { this.thumburl = thumburl; }
    public String getFileurl() { return fileurl; }
    public void setFileurl(String fileurl) { this.fileurl = fileurl; }
    public String getViews() { return views; }
    public void setViews(String views) { this.views = views; }
    public String getComment_count() { return comment_count; }
    public void setComment_count(String comment_count) { this.comment_count = comment_count; }
    public String getUpdatetime() { return updatetime; }
    public void setUpdatetime(String updatetime) { this.updatetime = updatetime; }
    public List<Zixun> getRecomment_list() { return recomment_list; }
    public String getDatetime() { return datetime; }
    public String getIs_hot() { return is_hot; }
    public void setIs_hot(String is_hot) { this.is_hot = is_hot; }
    public int getBig_thumb() { return big_thumb; }
    public String getNew_shareurl() { return new_shareurl; }
    public void setNew_shareurl(String new_shareurl) { this.new_shareurl = new_shareurl; }
    public String getClassid() { return classid; }
    public void setClassid(String classid) { this.classid = classid; }
    public String getID() { return ID; }
    public void setID(String ID) { this.ID = ID; }
    public String getThumUrl() { return thumUrl; }
    public void setThumUrl(String thumUrl) { this.thumUrl = thumUrl; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getPublishtime() { return publishtime; }
    public void setPublishtime(String publishtime) { this.publishtime = publishtime; }
    public String getZanNum() { return zanNum; }
    public void setZanNum(String zanNum) { this.zanNum = zanNum; }
    public void setClassname(String classname) { this.classname = classname; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
}
