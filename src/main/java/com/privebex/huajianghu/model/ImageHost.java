/*
 * Holds one image-host string with plain accessors; it stays null until set.
 */
package com.privebex.huajianghu.model;

/**
 *  上传图片要用到的访问域名，返回地址的前缀
 */
public class ImageHost {

    private String img_host;

    public String getImg_host() {
        return img_host;
    }

    public void setImg_host(String img_host) {
        this.img_host = img_host;
    }
}
