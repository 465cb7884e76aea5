/*
 * Pairs a title string with an int image reference for one entry in a rolling display; both are
 * set by the constructor and can be replaced through the setters.
 */
package com.privebex.huajianghu.model;

/**
 *  rolling的文字和图片
 */
public class ItemStrAndIamge {

    private String itemtitle;

    private int imgRes;

    public ItemStrAndIamge(String itemtitle, int imgRes) {
        this.itemtitle = itemtitle;
        this.imgRes = imgRes;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
