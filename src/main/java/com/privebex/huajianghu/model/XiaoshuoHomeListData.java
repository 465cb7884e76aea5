/*
 * Top-level container for two lists: recommend_list, whose XiaoshuoHomeItemData entries each hold
 * their own Fiction list, and story_list, a flat Fiction list. Both getters return null until set.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class XiaoshuoHomeListData {
    private List<XiaoshuoHomeItemData> recommend_list;
    private List<Fiction> story_list;

    public List<XiaoshuoHomeItemData> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<XiaoshuoHomeItemData> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<Fiction> getStory_list() {
        return story_list;
    }

    public void setStory_list(List<Fiction> story_list) {
        this.story_list = story_list;
    }
}
