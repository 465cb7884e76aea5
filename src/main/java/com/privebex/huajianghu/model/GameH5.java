/*
 * Two strings, a link URL and a status. The accessors return null until each value is set.
 */
package com.privebex.huajianghu.model;

public class GameH5 {

    private String linkurl;
    private String status;

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
