/*
 * Plain data holder for one recommended content entry, with picture, title, class and play-count
 * fields, all strings. Every getter turns a null field into "" and stores it, so reads never
 * return null. setTitle alone transforms its input, running it through Html.fromHtml and keeping
 * only the resulting plain text.
 */
package com.privebex.huajianghu.model;

import android.text.Html;
import android.text.Spanned;

public class ChoiceHotDongManContent {

    private String first_look_icon;
    private String picurl;
    private String recommend_type;
    private String title;
    private String titlenum;
    private String classname;
    private String topclass;
    private String classid;
    private String id;
    private String attachurl;
    private String titlesub;
    private String playcount;

    /**
     * Writes "" back on the first read of a null field; the same lazy default applies to every
     * getter below.
     */
    public String getFirst_look_icon() {
        if (first_look_icon==null){
            first_look_icon="";
        }
        return first_look_icon;
    }

    public void setFirst_look_icon(String first_look_icon) {
        this.first_look_icon = first_look_icon;
    }

    public String getPicurl() {
        if (picurl==null){
            picurl="";
        }
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getRecommend_type() {
        if (recommend_type==null){
            recommend_type="";
        }
        return recommend_type;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getTitle() {
        if (title==null){
            title="";
        }
        return title;
    }

    public void setTitle(String title) {
        // A null title becomes "" before parsing; markup is dropped and entities are decoded, so
        // "Tom &amp; Jerry" is stored as "Tom & Jerry" and "<b>New</b>" as "New".
        Spanned spanned = Html.fromHtml(title == null ? "" : title);
        // Only the plain text is kept, so getTitle returns no markup.
        this.title = spanned.toString();
    }

    public String getTitlenum() {
        if (titlenum==null){
            titlenum="";
        }
        return titlenum;
    }

    public void setTitlenum(String titlenum) {
        this.titlenum = titlenum;
    }

    public String getClassname() {
        if (classname==null){
            classname="";
        }
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getTopclass() {
        if (topclass==null){
            topclass="";
        }
        return topclass;
    }

    public void setTopclass(String topclass) {
        this.topclass = topclass;
    }

    /**
     * classid, classname and topclass are set independently; nothing here keeps them consistent
     * with one another.
     */
    public String getClassid() {
        if (classid==null){
            classid="";
        }
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getId() {
        if (id==null){
            id="";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttachurl() {
        if (attachurl==null){
            attachurl="";
        }
        return attachurl;
    }

    public void setAttachurl(String attachurl) {
        this.attachurl = attachurl;
    }

    public String getTitlesub() {
        if (titlesub==null){
            titlesub="";
        }
        return titlesub;
    }

    public void setTitlesub(String titlesub) {
        this.titlesub = titlesub;
    }

    public String getPlaycount() {
        if (playcount==null){
            playcount="";
        }
        return playcount;
    }

    /**
     * Stored exactly as given; no number formatting or parsing happens here.
     */
    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }
}
