/*
 * Holds a url, title, thumburl and a long duration, all filled through setters; this class does
 * not fix the unit of duration, so callers must agree on it.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private String url;
    private String title;
    private String thumburl;
    private long duration;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumburl() { return thumburl; }
    public long getDuration() { return duration; }
    public void setTitle(String title) { this.title = title; }
    public void setThumburl(String thumburl) { this.thumburl = thumburl; }
    public void setDuration(long duration) { this.duration = duration; }
}
