/*
 * Read-only ranked comic entry. Here cartoon_id is a String and article_id an int, the reverse of
 * ComicMoreBean and ComicMyMoreBean, so ids copied between these types need converting.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ComicRankBean implements Serializable {
    private String cartoon_id;
    private int article_id;
    private int type;
    private String url;
    private String avatar;
    private String title;
    private String nickname;
    private String datetime;

    public String getCartoon_id() { return cartoon_id; }
    public int getArticle_id() { return article_id; }
    public int getType() { return type; }
    public String getUrl() { return url; }
    public String getAvatar() { return avatar; }
    public String getTitle() { return title; }
    public String getNickname() { return nickname; }
    public String getDatetime() { return datetime; }
}
