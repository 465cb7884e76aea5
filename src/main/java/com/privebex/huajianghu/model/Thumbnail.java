/*
 * Holds an images string with its width and height as ints, all read-only; no scaling or checks
 * happen here.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Thumbnail implements Serializable {
    private String images;
    private int width;
    private int height;

    public String getImages() { return images; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
