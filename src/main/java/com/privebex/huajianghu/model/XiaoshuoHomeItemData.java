/*
 * One named group of Fiction entries, with an int id and an int isshow flag that read 0 when
 * unset.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class XiaoshuoHomeItemData {
    private String recommend_name;
    private int recommend_id;
    private int isshow;
    private List<Fiction> info;

    public String getRecommend_name() {
        return recommend_name;
    }

    public void setRecommend_name(String recommend_name) {
        this.recommend_name = recommend_name;
    }

    public int getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(int recommend_id) {
        this.recommend_id = recommend_id;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    /**
     * Returns the stored list itself, or null when unset, with no empty-list fallback like the one
     * in XiaoMiShu.getExtend.
     */
    public List<Fiction> getInfo() {
        return info;
    }

    public void setInfo(List<Fiction> info) {
        this.info = info;
    }
}
