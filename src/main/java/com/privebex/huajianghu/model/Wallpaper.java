/*
 * Exposes one wallpaper's aricleid, thumburl and attachurl, each through two getters, so both
 * naming schemes read the same stored values.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Wallpaper implements Serializable {
    private String aricleid;
    private String thumburl;
    private String attachurl;

    public String getAricleid() { return aricleid; }
    public String getThumburl() { return thumburl; }
    public String getAttachurl() { return attachurl; }
    // The older wallpaper screen reads the same fields as id, url and url_thumb.
    public String getId() { return aricleid; }
    public String getUrl() { return attachurl; }
    public String getUrl_thumb() { return thumburl; }
}
