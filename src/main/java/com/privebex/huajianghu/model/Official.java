/*
 * Read-only entry with id, title and two image strings, image and thumb_image; there are no
 * setters, so unfilled fields stay null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Official implements Serializable {
    private String id;
    private String title;
    private String image;
    private String thumb_image;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public String getThumb_image() { return thumb_image; }
}
