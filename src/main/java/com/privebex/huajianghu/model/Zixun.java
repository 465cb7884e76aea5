package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class Zixun implements Serializable {
    private String aricleid;
    private String comment_category_id;
    private String title;
    private String summary;
    private String thumburl;
    private String fileurl;
    private String views;
    private String comment_count;
    private String updatetime;
    private List<Zixun> recomment_list;
    private String datetime;
    private String is_hot;
    private int big_thumb;
    private String new_shareurl;

    public String getAricleid() { return aricleid; }
    public void setAricleid(String aricleid) { this.aricleid = aricleid; }
    public String getComment_category_id() { return comment_category_id; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getThumburl() { return thumburl; }
    public String getFileurl() { return fileurl; }
    public String getViews() { return views; }
    public String getComment_count() { return comment_count; }
    public String getUpdatetime() { return updatetime; }
    public List<Zixun> getRecomment_list() { return recomment_list; }
    public String getDatetime() { return datetime; }
    public String getIs_hot() { return is_hot; }
    public int getBig_thumb() { return big_thumb; }
    public String getNew_shareurl() { return new_shareurl; }
}
