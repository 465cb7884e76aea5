/*
 * One type entry: its int type_id and its title, both read-only.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class StoreType implements Serializable {
    private int type_id;
    private String title;

    public int getType_id() { return type_id; }
    public String getTitle() { return title; }
}
