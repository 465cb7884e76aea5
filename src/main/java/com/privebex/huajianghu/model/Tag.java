/*
 * Holds one tag's id, its name and the uid it came from. Each getter turns a null field into ""
 * and stores it, so callers never get null. Callers therefore cannot tell an unset value from an
 * empty one.
 */
package com.privebex.huajianghu.model;

public class Tag {
    private String from_uid;
    private String tag_id;
    private String tag_name;

    public String getTag_id() {
        if (tag_id == null) {
            tag_id = "";
        }
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getFrom_uid() {
        if (from_uid == null) {
            from_uid = "";
        }
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getTag_name() {
        if (tag_name == null) {
            tag_name = "";
        }
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
