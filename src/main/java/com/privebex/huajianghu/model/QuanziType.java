/*
 * A group type entry with id, name and two flags, all stored as Strings. Each getter turns a null
 * field into "" and stores it, so the getters never return null.
 */
package com.privebex.huajianghu.model;

public class QuanziType {
    private String type_id;
    private String typename;
    private String is_show;
    private String is_selected;

    public String getType_id() {
        if (type_id == null) {
            type_id = "";
        }
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getTypename() {
        if (typename == null) {
            typename = "";
        }
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    /**
     * is_show and is_selected hold flags as text, so a missing value reads as "" rather than
     * false.
     */
    public String getIs_show() {
        if (is_show == null) {
            is_show = "";
        }
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    /**
     * Null becomes "", so an unset selection cannot be told apart from an explicit empty value.
     */
    public String getIs_selected() {
        if (is_selected == null) {
            is_selected = "";
        }
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }
}
