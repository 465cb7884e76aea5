package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Wallpaper implements Serializable {
    private String aricleid;
    private String thumburl;
    private String attachurl;

    public String getAricleid() { return aricleid; }
    public String getThumburl() { return thumburl; }
    public String getAttachurl() { return attachurl; }
}
