/*
 * Holds a Zhuanti list set through setContents; its row count ignores that list.
 */
package com.privebex.huajianghu.newworkspace.model;

import java.util.List;

/**
 * 江湖圈首页的专题块：标题一行，加一行横向滚动的专题。
 */
public class JianghuChuanyan extends JianghuquanChoiceBase {
    private List<Zhuanti> contents;

    public void setContents(List<Zhuanti> contents) {
        this.contents = contents;
    }

    @Override
    public int getRowCount() {
        // Holds even when contents is null or empty.
        return 2;
    }
}
