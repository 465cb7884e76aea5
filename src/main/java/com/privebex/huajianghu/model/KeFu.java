/*
 * Read-only record of a message entry with type, avatar, content and time strings; it has no
 * setters, so unfilled fields stay null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class KeFu implements Serializable {
    private String type;
    private String avatar;
    private String content;
    private String datetime;

    public String getType() { return type; }
    public String getAvatar() { return avatar; }
    public String getContent() { return content; }
    public String getDatetime() { return datetime; }
}
