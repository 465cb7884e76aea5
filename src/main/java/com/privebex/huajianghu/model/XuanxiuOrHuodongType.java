/*
 * The huodong flag is fixed at construction because it has no setter; typeid and title are set
 * afterwards.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/** 选秀排行榜菜单的一项：活动分类（true）或排行榜（false） */
public class XuanxiuOrHuodongType implements Serializable {
    private boolean huodong;
    private String typeid;
    private String title;

    public XuanxiuOrHuodongType(boolean huodong) {
        this.huodong = huodong;
    }

    public void setTypeid(String typeid) { this.typeid = typeid; }
    public void setTitle(String title) { this.title = title; }
}
