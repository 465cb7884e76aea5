/*
 * A plain pair of strings with getters and setters; typeid is stored as text, not a number, and is
 * never validated.
 */
package com.privebex.huajianghu.model;

/**
 * 上传炫秀的分类：typeid 和标题。
 */
public class UploadXuanxiuType {
    private String typeid;
    private String title;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
