/*
 * Plain chapter record where each private field has one getter and setter that read or write it
 * directly, with no checks or defaults. Unset String fields stay null and unset int fields stay 0,
 * so callers must handle both.
 */
package com.privebex.huajianghu.model;

public class ComicChapterBean {
    private String title;
    private String horizontal_url;
    private String article_id;
    private String datetime;
    private String upright_url;
    /**
     * isbuy and alreadybuy are separate int fields, and nothing here ties their values together,
     * so setting one never changes the other.
     */
    private int isbuy;
    private int alreadybuy;

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public int getAlreadybuy() {
        return alreadybuy;
    }

    public void setAlreadybuy(int alreadybuy) {
        this.alreadybuy = alreadybuy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHorizontal_url() {
        return horizontal_url;
    }

    public void setHorizontal_url(String horizontal_url) {
        this.horizontal_url = horizontal_url;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUpright_url() {
        return upright_url;
    }

    public void setUpright_url(String upright_url) {
        this.upright_url = upright_url;
    }
}
