/*
 * One banner: the image_url to show and the link_url it points to, both read-only.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class StoreBanner implements Serializable {
    private String image_url;
    private String link_url;

    public String getImage_url() { return image_url; }
    public String getLink_url() { return link_url; }
}
