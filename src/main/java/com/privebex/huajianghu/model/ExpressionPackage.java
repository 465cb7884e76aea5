/*
 * Holds a package's id, title, icon, introduce text and its ExpressionModel list in phiz_list, all
 * filled only by direct field writes. downloadPercent alone has a setter, so it is the one value
 * code here can change after creation.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class ExpressionPackage implements Serializable {
    private String package_id;
    private String title;
    private String icon;
    private String introduce;
    private List<ExpressionModel> phiz_list;
    private float downloadPercent;

    public String getPackage_id() { return package_id; }
    public String getTitle() { return title; }
    public String getIcon() { return icon; }
    public String getIntroduce() { return introduce; }
    public List<ExpressionModel> getPhiz_list() { return phiz_list; }
    public float getDownloadPercent() { return downloadPercent; }
    public void setDownloadPercent(float downloadPercent) { this.downloadPercent = downloadPercent; }
}
