/*
 * Mutable model with string ids, times, title, cover, summery and content URL, an int status and
 * two XuanxiuModel lists. Every scalar field has a setter that stores the value unchecked.
 * starttime and endtime stay strings, so nothing here compares them.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 选秀活动：列表项、详情和两份参赛作品列表（按时间、按赞） */
public class HuodongModel implements Serializable {
    private String recordid;
    private String comment_category_id;
    private String starttime;
    private String endtime;
    private int status;
    private String title;
    private String coverurl;
    private String summery;
    private String contenturl;
    /**
     * Both lists start empty rather than null, so callers can add to them at once. The getters
     * hand back these same lists, so adding through a getter changes the model.
     */
    private ArrayList<XuanxiuModel> huodongBytimeXuanxius = new ArrayList<XuanxiuModel>();
    private ArrayList<XuanxiuModel> huodongByzanXuanxius = new ArrayList<XuanxiuModel>();

    public String getRecordid() { return recordid; }
    public void setRecordid(String recordid) { this.recordid = recordid; }
    public String getComment_category_id() { return comment_category_id; }
    public void setComment_category_id(String comment_category_id) { this.comment_category_id = comment_category_id; }
    public String getStarttime() { return starttime; }
    public void setStarttime(String starttime) { this.starttime = starttime; }
    public String getEndtime() { return endtime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCoverurl() { return coverurl; }
    public void setCoverurl(String coverurl) { this.coverurl = coverurl; }
    public String getSummery() { return summery; }
    public void setSummery(String summery) { this.summery = summery; }
    public String getContenturl() { return contenturl; }
    public void setContenturl(String contenturl) { this.contenturl = contenturl; }
    public ArrayList<XuanxiuModel> getHuodongBytimeXuanxius() { return huodongBytimeXuanxius; }
    /**
     * Only huodongByzanXuanxius can be replaced; huodongBytimeXuanxius changes only through the
     * list its getter returns. Passing null here makes that getter return null afterwards.
     */
    public ArrayList<XuanxiuModel> getHuodongByzanXuanxius() { return huodongByzanXuanxius; }
    public void setHuodongByzanXuanxius(ArrayList<XuanxiuModel> huodongByzanXuanxius) { this.huodongByzanXuanxius = huodongByzanXuanxius; }
}
