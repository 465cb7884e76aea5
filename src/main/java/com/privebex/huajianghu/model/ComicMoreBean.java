/*
 * Serializable comic list item: ids, image URL, title, time, praise, comment count and type.
 * praise is the only settable field and is stored as a String, so changing the count means parsing
 * it and setting the new text back.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ComicMoreBean implements Serializable {
    private int cartoon_id;
    private String article_id;
    private String url;
    private String title;
    private String datetime;
    private String praise;
    private int comment_count;
    private String type;

    public int getCartoon_id() { return cartoon_id; }
    public String getArticle_id() { return article_id; }
    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public String getDatetime() { return datetime; }
    public String getPraise() { return praise; }
    public void setPraise(String praise) { this.praise = praise; }
    public int getComment_count() { return comment_count; }
    public String getType() { return type; }
}
