/*
 * Read-only show, photo and url strings; show is text, so any test on it compares strings rather
 * than booleans.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class IndexAd implements Serializable {
    private String show;
    private String photo;
    private String url;

    public String getShow() { return show; }
    public String getPhoto() { return photo; }
    public String getUrl() { return url; }
}
