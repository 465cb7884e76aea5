/*
 * Read-only Serializable search result for an animation: ids, title, thumbnail, short class name
 * and counts. The counts, playcount, views and comment_count, are all Strings, so sorting or
 * summing them needs parsing first.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class DonghuaSearch implements Serializable {
    private String id;
    private String classid;
    private String aricleid;
    private String title;
    private String thumburl;
    private String short_class_name;
    private String playcount;
    private String views;
    private String comment_count;

    public String getId() { return id; }
    public String getClassid() { return classid; }
    public String getAricleid() { return aricleid; }
    public String getTitle() { return title; }
    public String getThumburl() { return thumburl; }
    public String getShort_class_name() { return short_class_name; }
    public String getPlaycount() { return playcount; }
    public String getViews() { return views; }
    public String getComment_count() { return comment_count; }
}
