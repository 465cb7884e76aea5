/*
 * Read-only strings id, title, clicks and fileurl; clicks is text rather than a number, so sorting
 * by it needs parsing first.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class GameGonglue implements Serializable {
    private String id;
    private String title;
    private String clicks;
    private String fileurl;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getClicks() { return clicks; }
    public String getFileurl() { return fileurl; }
}
