/*
 * Read-only draft summary holding id, title and upright_url strings; there are no setters, so
 * unfilled fields stay null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ManhuaDraft implements Serializable {
    private String id;
    private String title;
    private String upright_url;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getUpright_url() { return upright_url; }
}
