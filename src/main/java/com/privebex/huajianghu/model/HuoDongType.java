/*
 * Mutable typeid and title pair with plain setters, shaped like FictionType but a separate class,
 * so neither can stand in for the other.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/** 选秀活动分类 */
public class HuoDongType implements Serializable {
    private String typeid;
    private String title;

    public String getTypeid() { return typeid; }
    public void setTypeid(String typeid) { this.typeid = typeid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
