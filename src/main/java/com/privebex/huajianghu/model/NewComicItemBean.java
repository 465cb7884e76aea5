/*
 * Immutable item whose ten values are set once in the constructor and exposed only through
 * getters; type is the only int, and null arguments are stored unchecked.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class NewComicItemBean implements Serializable {
    private String title;
    private String url;
    private String avatar;
    private String nickname;
    private String datetime;
    private String praise;
    private String comment_count;
    private int type;
    private String article_id;
    private String cartoon_id;

    /**
     * Argument order is title, url, avatar, nickname, datetime, praise, comment_count, type,
     * article_id, cartoon_id; the seven leading Strings can be swapped by mistake without any
     * compiler error.
     */
    public NewComicItemBean(String title, String url, String avatar, String nickname, String datetime, String praise, String comment_count, int type, String article_id, String cartoon_id) {
        this.title = title;
        this.url = url;
        this.avatar = avatar;
        this.nickname = nickname;
        this.datetime = datetime;
        this.praise = praise;
        this.comment_count = comment_count;
        this.type = type;
        this.article_id = article_id;
        this.cartoon_id = cartoon_id;
    }

    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getDatetime() { return datetime; }
    public String getPraise() { return praise; }
    public String getComment_count() { return comment_count; }
    public int getType() { return type; }
    public String getArticle_id() { return article_id; }
    public String getCartoon_id() { return cartoon_id; }
}
