/*
 * Read-only title and url strings; nothing here checks that url is well formed.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class HelpAndBack implements Serializable {
    private String title;
    private String url;

    public String getTitle() { return title; }
    public String getUrl() { return url; }
}
