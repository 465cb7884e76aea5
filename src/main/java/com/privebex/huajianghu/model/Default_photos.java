/*
 * Read-only Serializable pair of a photo id and its photo string, both null when absent.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Default_photos implements Serializable {
    private String photo_id;
    private String photo;

    public String getPhoto_id() { return photo_id; }
    public String getPhoto() { return photo; }
}
