/*
 * Holds a Quanzi list set through setContents; its row count ignores that list.
 */
package com.privebex.huajianghu.newworkspace.model;

import java.util.List;

/**
 * 江湖圈首页的盟会块：标题一行，加一行横向滚动的盟会。
 */
public class Mingmengwangzu extends JianghuquanChoiceBase {
    private List<Quanzi> contents;

    public void setContents(List<Quanzi> contents) {
        this.contents = contents;
    }

    @Override
    public int getRowCount() {
        // Holds even when contents is null or empty.
        return 2;
    }
}
