package com.privebex.huajianghu.model;

import java.io.Serializable;

public class HelpAndBack implements Serializable {
    private String url;

    public String getUrl() { return url; }
}
