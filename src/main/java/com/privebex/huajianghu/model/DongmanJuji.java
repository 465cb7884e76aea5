/*
 * Holds one episode of an animation: the series id, the episode id, the name, the cover URL and
 * the full parts string. Each value is stored as given, except that setJiName turns HTML in the
 * name into plain text. The constructor assigns jiName directly, so only names set later through
 * setJiName are converted.
 */
package com.privebex.huajianghu.model;

import android.text.Html;

/**
 *动漫集数的实体类封装
 */
public class DongmanJuji {

    private String dongManID;
    private String jiID;//集id
    private String jiName;//集名称
    private String jiCoverUrl;//集封面
    private String jiAllpart;//全部段落

    /**
     * jiAllpart goes through its setter, which stores it unchanged, while jiName is assigned as
     * passed, without HTML conversion.
     */
    public DongmanJuji( String dongManID,  String jiID, String jiName, String jiCoverUrl, String jiAllpart) {
        this.dongManID = dongManID;
        this.jiID = jiID;
        this.jiName = jiName;
        this.jiCoverUrl = jiCoverUrl;
        setJiAllpart(jiAllpart);
    }

    public String getDongManID() {
        return dongManID;
    }

    public void setDongManID(String dongManID) {
        this.dongManID = dongManID;
    }

    public String getJiID() {
        return jiID;
    }

    public void setJiID(String jiID) {
        this.jiID = jiID;
    }

    public String getJiName() {
        return jiName;
    }

    public void setJiName(String jiName) {
        // Null becomes an empty string before parsing, and Html.fromHtml decodes tags and
        // entities, so "A&amp;B" is stored as "A&B".
        this.jiName = Html.fromHtml(jiName == null ? "" : jiName).toString();
    }

    public String getJiCoverUrl() {
        return jiCoverUrl;
    }

    public void setJiCoverUrl(String jiCoverUrl) {
        this.jiCoverUrl = jiCoverUrl;
    }

    public String getJiAllpart() {
        return jiAllpart;
    }

    public void setJiAllpart(String jiAllpart) {
        this.jiAllpart = jiAllpart;

    }

    }
