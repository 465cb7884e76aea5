/*
 * Holds one record's aricleid, title, summary and thumburl with two long counters. The four String
 * getters turn null into "" and store it, and views and comment_count read 0 when never set.
 */
package com.privebex.huajianghu.model;

public class TongrenxiaofanInfo4Tuijian {
    private String aricleid;
    private String title;
    private String summary;
    private String thumburl;
    /**
     * Both counters are longs with no checks, so negative or zero values pass through setters
     * unchanged.
     */
    private long views;
    private long comment_count;

    public String getAricleid() {
        if (aricleid == null) {
            aricleid = "";
        }
        return aricleid;
    }

    public void setAricleid(String aricleid) {
        this.aricleid = aricleid;
    }

    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        if (summary == null) {
            summary = "";
        }
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumburl() {
        if (thumburl == null) {
            thumburl = "";
        }
        return thumburl;

    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public long getComment_count() {
        return comment_count;
    }

    public void setComment_count(long comment_count) {
        this.comment_count = comment_count;
    }
}
