/*
 * Serializable comic entry for a type list. It carries ids, title and URL plus two mutable flags,
 * isleft and isright.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ComicTypeInfoBean implements Serializable {
    private String cartoon_id;
    private String article_id;
    private String title;
    private String url;
    /**
     * Both flags default to false and are the only settable fields; nothing here keeps them from
     * being true together.
     */
    private boolean isleft;
    private boolean isright;

    public String getCartoon_id() { return cartoon_id; }
    public String getArticle_id() { return article_id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public boolean isIsleft() { return isleft; }
    public void setIsleft(boolean isleft) { this.isleft = isleft; }
    public boolean isIsright() { return isright; }
    public void setIsright(boolean isright) { this.isright = isright; }
}
