/*
 * Represents one notice in a message list, plus an unread count: title, content, type, time, a
 * sort label and icon, an action string, a can_del value and a list of Extend entries. String
 * getters and the Extend list getter put an empty value in place of null and keep it. The class is
 * Serializable without a declared serialVersionUID, so its id follows the class shape.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Message implements Serializable{
    /**
     * Carried on each message object; nothing in this class links it to is_new.
     */
    private int new_count;
    private String id;
    private String notice_title;
    private String notice_content;
    private String notice_type;
    private String notice_time;
    private int is_new;

    /**
     * Kept as a plain string and returned empty when unset.
     */
    private String fanhuizhi;

    /**
     * Defaults to false; its accessors are is_caozuo() and setIs_caozuo.
     */
    private boolean is_caozuo;
    private String notice_sort;
    private String notice_sort_icon;

    /**
     * can_del and is_new are ints, so callers compare them with numbers; both read 0 when absent.
     */
    private int can_del;
    private String action;

    /**
     * May be set to null from outside; getExtend still hides that by creating a list on the next
     * read.
     */
    private List<Extend> extend;

    public int getNew_count() {
        return new_count;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }

    public String getFanhuizhi() {
        if(fanhuizhi==null)
            fanhuizhi = "";
        return fanhuizhi;
    }
    public void setFanhuizhi(String fanhuizhi) {
        this.fanhuizhi = fanhuizhi;
    }

    public boolean is_caozuo() {
        return is_caozuo;
    }
    public void setIs_caozuo(boolean is_caozuo) {
        this.is_caozuo = is_caozuo;
    }

    public String getNotice_sort() {
        if(notice_sort==null)
            notice_sort = "";
        return notice_sort;
    }
    public void setNotice_sort(String notice_sort) {
        this.notice_sort = notice_sort;
    }
    public String getNotice_sort_icon() {
        if(notice_sort_icon==null)
            notice_sort_icon = "";
        return notice_sort_icon;
    }
    public void setNotice_sort_icon(String notice_sort_icon) {
        this.notice_sort_icon = notice_sort_icon;
    }
    public String getId() {
        if(id==null)
            id = "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotice_title() {
        if(notice_title==null)
            notice_title = "";
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_content() {
        if(notice_content==null)
            notice_content = "";
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public String getNotice_type() {
        if(notice_type==null)
            notice_type = "";
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getNotice_time() {
        if(notice_time==null)
            notice_time = "";
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getAction() {
        if(action==null)
            action = "";
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    /**
     * Returns the stored list itself. If none was set, it creates an empty ArrayList and keeps it,
     * so items added through the returned list stay on this message.
     */
    public List<Extend> getExtend() {
        if(extend==null)
            extend = new ArrayList<Extend>();
        return extend;
    }

    public void setExtend(List<Extend> extend) {
        this.extend = extend;
    }

    public int getCan_del() {
        return can_del;
    }

    public void setCan_del(int can_del) {
        this.can_del = can_del;
    }

}
