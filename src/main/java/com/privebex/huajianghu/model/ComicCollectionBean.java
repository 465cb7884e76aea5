/*
 * Serializable collected comic item with article id, title and URL.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ComicCollectionBean implements Serializable {
    private String article_id;
    private String title;
    private String url;
    /**
     * The only mutable field. It defaults to false, and setCheckdel lets a list toggle it for each
     * item.
     */
    private boolean checkdel;

    public String getArticle_id() { return article_id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public boolean isCheckdel() { return checkdel; }
    public void setCheckdel(boolean checkdel) { this.checkdel = checkdel; }
}
