/*
 * Holds a draft's content as a list of rows, each row a list of ManhuaItem; getViews may return
 * null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

/**
 * 草稿内容bean
 */
public class ManhuaDraftContent implements Serializable {

    private List<List<ManhuaItem>> views;

    public List<List<ManhuaItem>> getViews() {
        return views;
    }

    public void setViews(List<List<ManhuaItem>> views) {
        this.views = views;
    }
}
