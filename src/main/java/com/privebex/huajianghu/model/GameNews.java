/*
 * Read-only news entry with id, title, thumburl, fileurl, clicks and datetime, all strings, so
 * counts and dates need parsing before any numeric or time comparison.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class GameNews implements Serializable {
    private String id;
    private String title;
    private String thumburl;
    private String fileurl;
    private String clicks;
    private String datetime;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getThumburl() { return thumburl; }
    public String getFileurl() { return fileurl; }
    public String getClicks() { return clicks; }
    public String getDatetime() { return datetime; }
}
