/*
 * There are no setters or constructor, so icon, title and showPoint keep their defaults of 0, null
 * and false unless filled by reflection.
 */
package com.privebex.huajianghu.model;

/**
 * 我的页面宫格里的一项：图标资源、标题，以及是否显示小红点
 */
public class MyItem {
    private int icon;
    private String title;
    private boolean showPoint;

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowPoint() {
        return showPoint;
    }
}
