/*
 * Serializable bean for a tag entry holding source user id, tag id, tag name and count as strings,
 * plus two boolean flags. Each string getter replaces a null field with an empty string and stores
 * it, so callers never receive null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class BiaoQianItem implements Serializable{

    private String from_uid;
    private String tag_id;
    private String tag_name;
    private String count;
    /**
     * Both boolean flags default to false until their setters are called.
     */
    private boolean isDou;
    private boolean isExpandable;

    public boolean isDou() {
        return isDou;
    }

    public void setDou(boolean dou) {
        isDou = dou;
    }

    public boolean isExpandable() {
        return isExpandable;
    }

    public void setExpandable(boolean expandable) {
        isExpandable = expandable;
    }

    /**
     * The getter writes "" back into the field, so after the first read the field is no longer
     * null, and that empty value is what gets serialized.
     */
    public String getFrom_uid() {
        if (from_uid==null){
            from_uid="";
        }
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getTag_id() {
        if (tag_id==null){
            tag_id="";
        }
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        if (tag_name==null){
            tag_name="";
        }
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getCount() {
        if (count==null){
            count="";
        }
        return count;
    }

    /**
     * The count is kept as a string; any parsing into a number is left to the caller.
     */
    public void setCount(String count) {
        this.count = count;
    }
}
