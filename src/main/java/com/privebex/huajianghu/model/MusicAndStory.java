/*
 * Holds one category in two parallel field sets: snake_case class_id, classname, coverurl and
 * camelCase classId, className, coverUrl. Only the camelCase fields, total and sort have setters.
 * No method copies values between the sets, so each getter returns only what its own field
 * received.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MusicAndStory implements Serializable {
    private String class_id;
    private String classname;
    private String coverurl;
    private String total;
    private String classId;
    private String className;
    private String coverUrl;
    private String sort;

    public String getClass_id() { return class_id; }
    public String getClassname() { return classname; }
    public String getCoverurl() { return coverurl; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public void setSort(String sort) { this.sort = sort; }
}
