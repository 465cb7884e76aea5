/*
 * Picture and link pair for a game-page ad. Both getters turn a null field into an empty string
 * and keep it.
 */
package com.privebex.huajianghu.model;

/**
 * 游戏页面的广告
 */
public class GameAd {

    private String picurl;
    private String linkurl;

    /**
     * Assigns "" to the field before returning it, so the object changes on the first read of an
     * unset value.
     */
    public String getPicurl() {
        if (picurl == null) {
            picurl = "";
        }
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLinkurl() {
        if (linkurl == null) {
            linkurl = "";
        }
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
