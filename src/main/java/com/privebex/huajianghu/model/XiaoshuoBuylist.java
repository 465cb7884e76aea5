/*
 * Wraps one list of strings, and the getter returns the stored reference as is, or null when never
 * set.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class XiaoshuoBuylist {
    private List<String> isbuy;

    public List<String> getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(List<String> isbuy) {
        this.isbuy = isbuy;
    }
}
