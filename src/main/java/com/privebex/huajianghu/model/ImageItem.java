/*
 * Mutable holder of one imagePath string; the setter stores any value, null included.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String imagePath;

    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
}
