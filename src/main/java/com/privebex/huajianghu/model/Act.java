/*
 * Read-only Serializable record of an activity entry: id, title, subtitle, summary, image, file
 * and link URLs and an end date. All are kept as strings, so any date or number parsing is left to
 * the caller.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Act implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String summary;
    private String imageurl;
    private String fileurl;
    private String linkurl;
    private String end_date;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getSummary() { return summary; }
    public String getImageurl() { return imageurl; }
    public String getFileurl() { return fileurl; }
    public String getLinkurl() { return linkurl; }
    public String getEnd_date() { return end_date; }
}
