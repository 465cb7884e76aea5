/*
 * Holds one item whose ids, title, url and author fields are read-only, plus isleft and isright
 * booleans that have setters. The two flags are independent and nothing stops both from being
 * true, so callers must set them consistently.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class OriginalBean implements Serializable {
    private String uid;
    private String cartoon_id;
    private String article_id;
    private String title;
    private String url;
    private String nickname;
    private String avatar;
    private boolean isleft;
    private boolean isright;

    public String getUid() { return uid; }
    public String getCartoon_id() { return cartoon_id; }
    public String getArticle_id() { return article_id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public boolean isIsleft() { return isleft; }
    public void setIsleft(boolean isleft) { this.isleft = isleft; }
    public boolean isIsright() { return isright; }
    public void setIsright(boolean isright) { this.isright = isright; }
}
