/*
 * Read-only home recommendation entry: article id, purchase flag, thumbnail and title. isbuy is a
 * String, so compare it as text, not as a boolean.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ComicHomeTuijian implements Serializable {
    private String article_id;
    private String isbuy;
    private String thumb_image;
    private String title;

    public String getArticle_id() { return article_id; }
    public String getIsbuy() { return isbuy; }
    public String getThumb_image() { return thumb_image; }
    public String getTitle() { return title; }
}
