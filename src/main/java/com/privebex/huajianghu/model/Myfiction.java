/*
 * Groups a writer's story listing: a sign flag, pseudonym, type fields and a story_list of
 * MyficitionStory entries. getPseudonym and getStory_list replace a missing value and keep the
 * replacement, so callers get "" or an empty list rather than null. The other getters return raw
 * values.
 */
package com.privebex.huajianghu.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Myfiction {
    private int sign;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    private String pseudonym;

    public String getPseudonym() {
        // isEmpty covers both null and "", so either ends up stored as "".
        if(TextUtils.isEmpty(pseudonym)){
            pseudonym = "";
        }
        return pseudonym;
    }

    public void setPseudonym(String pseudonym) {
        this.pseudonym = pseudonym;
    }

    private String story_type_text;

    public String getStory_type_text() {
        return story_type_text;
    }

    public void setStory_type_text(String story_type_text) {
        this.story_type_text = story_type_text;
    }

    private String story_type;

    public String getStory_type() {
        return story_type;
    }

    public void setStory_type(String story_type) {
        this.story_type = story_type;
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String story_count;

    public String getStory_count() {
        return story_count;
    }

    public void setStory_count(String story_count) {
        this.story_count = story_count;
    }

    private List<MyficitionStory> story_list;

    public List<MyficitionStory> getStory_list() {
        // The list is created once and kept in the field, so items added to the returned list
        // persist. Calling setStory_list(null) makes the next call create a fresh empty list.
        if (story_list == null){
            story_list = new ArrayList<>();
        }
        return story_list;
    }

    public void setStory_list(List<MyficitionStory> story_list) {
        this.story_list = story_list;
    }
}
