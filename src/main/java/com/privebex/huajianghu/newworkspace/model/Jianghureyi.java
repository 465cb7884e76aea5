/*
 * Row count tracks the Tiezi list set through setContents.
 */
package com.privebex.huajianghu.newworkspace.model;

import java.util.List;

/**
 * 江湖圈首页的热议块：标题一行，每个帖子一行。
 */
public class Jianghureyi extends JianghuquanChoiceBase {
    private List<Tiezi> contents;

    public void setContents(List<Tiezi> contents) {
        this.contents = contents;
    }

    @Override
    public int getRowCount() {
        // contents must be non-null here; three Tiezi give 1 + 3 = 4.
        return 1 + contents.size();
    }
}
