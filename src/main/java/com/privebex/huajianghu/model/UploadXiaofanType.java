/*
 * One selectable tag: its id and tag_name, both read-only text.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class UploadXiaofanType implements Serializable {
    private String id;
    private String tag_name;

    public String getId() { return id; }
    public String getTag_name() { return tag_name; }
}
