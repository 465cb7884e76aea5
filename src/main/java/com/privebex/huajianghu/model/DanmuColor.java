/*
 * Immutable wrapper for one int colour value, set only through the constructor.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class DanmuColor implements Serializable {
    private int color;

    public DanmuColor(int color) {
        this.color = color;
    }

    public int getColor() { return color; }
}
