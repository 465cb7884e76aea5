/*
 * Serializable pair of a title and an int drawable id; getTitle returns null and getDrable_id
 * returns 0 until they are set.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ShareBottom implements Serializable{
    private String title;
    private int drable_id;

    public int getDrable_id() {
        return drable_id;
    }

    public void setDrable_id(int drable_id) {
        this.drable_id = drable_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
