/*
 * Immutable triple of a title, a time and a count, all set once in the constructor; the units of
 * time and count are not defined here.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class AlarmType implements Serializable {
    private String title;
    private int time;
    private int count;

    public AlarmType(String title, int time, int count) {
        this.title = title;
        this.time = time;
        this.count = count;
    }

    public String getTitle() { return title; }
    public int getTime() { return time; }
    public int getCount() { return count; }
}
