/*
 * Carries the Huati list for one home block and derives its row count from that list.
 */
package com.privebex.huajianghu.model;

import com.privebex.huajianghu.newworkspace.model.JianghuquanChoiceBase;

import java.util.List;

/**
 * 江湖圈首页的话题块：标题一行，每个话题一行。
 */
public class Jianghulunjian extends JianghuquanChoiceBase {
    private List<Huati> contents;

    public List<Huati> getContents() {
        return contents;
    }

    public void setContents(List<Huati> contents) {
        this.contents = contents;
    }

    @Override
    public int getRowCount() {
        // contents must be set first, since size() is read directly; three topics give four rows.
        return 1 + contents.size();
    }
}
