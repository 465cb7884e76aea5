/*
 * Read-only pair of imageurl and linkurl strings, both null until the fields are filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class GameHDP implements Serializable {
    private String imageurl;
    private String linkurl;

    public String getImageurl() { return imageurl; }
    public String getLinkurl() { return linkurl; }
}
