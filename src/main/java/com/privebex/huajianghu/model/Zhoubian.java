/*
 * Holds imageurl plus two link fields, linkurl and weburl; imageurl and weburl are settable, while
 * linkurl is read-only and keeps whatever value it was filled with.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Zhoubian implements Serializable {
    private String imageurl;
    private String linkurl;
    private String weburl;

    public String getImageurl() { return imageurl; }
    public void setImageurl(String imageurl) { this.imageurl = imageurl; }
    public String getLinkurl() { return linkurl; }
    public String getWeburl() { return weburl; }
    public void setWeburl(String weburl) { this.weburl = weburl; }
}
