/*
 * One category menu item with title, typeid, commentCategoryId and an int icon; icon can only be
 * set through the constructor.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/** 选秀分类（娱乐页顶部的分类菜单） */
public class XuanxiuM implements Serializable {
    private String title;
    private String typeid;
    private String commentCategoryId;
    private int icon;

    /**
     * Leaves every field null and icon at zero, so callers fill it through the setters.
     */
    public XuanxiuM() {
    }

    public XuanxiuM(String title, String typeid, int icon) {
        this.title = title;
        this.typeid = typeid;
        this.icon = icon;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTypeid() { return typeid; }
    public void setTypeid(String typeid) { this.typeid = typeid; }
    /**
     * An alias that returns typeid, so getTabid and getTypeid always agree.
     */
    public String getTabid() { return typeid; }
    public void setCommentCategoryId(String commentCategoryId) { this.commentCategoryId = commentCategoryId; }
}
