/*
 * Holds a story category as three strings: story_type_text, story_type and type. Getters return
 * the stored value unchanged, so each is null until it is set.
 */
package com.privebex.huajianghu.model;

public class Story_type {
    private String story_type_text;//分类
    private String story_type;
    private String type;

    public String getStory_type_text() {
        return story_type_text;
    }

    public void setStory_type_text(String story_type_text) {
        this.story_type_text = story_type_text;
    }

    public String getStory_type() {
        return story_type;
    }

    public void setStory_type(String story_type) {
        this.story_type = story_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
