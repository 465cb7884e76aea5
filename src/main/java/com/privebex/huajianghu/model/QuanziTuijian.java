/*
 * Wraps a list of Quanzi set once in the constructor and returned as-is.
 */
package com.privebex.huajianghu.model;

import java.util.List;

/**
 * 圈子推荐
 */
public class QuanziTuijian {
    private final List<Quanzi> groups;

    public QuanziTuijian(List<Quanzi> groups) {
        this.groups = groups;
    }

    public List<Quanzi> getGroups() {
        return groups;
    }
}
