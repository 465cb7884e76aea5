/*
 * Immutable pair of a title and an int type, set once in the constructor and only read afterwards.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MoreBottom implements Serializable {
    private String title;
    private int type;

    public MoreBottom(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() { return title; }
    public int getType() { return type; }
}
