/*
 * Carries one recommended group's id, name, icon URL and member and topic counts. The three string
 * getters turn a null field into "" and store it back, so after the first read the field itself is
 * non-null. The two int counts default to 0 when never set.
 */
package com.privebex.huajianghu.model;

public class RecommendQuanzi {
    private String group_id;
    private String group_name;
    private String group_icon;
    private int members_count;
    private int topics_count;


    /**
     * A null passed to setGroup_id is replaced again on the next read, so callers never receive
     * null from this getter.
     */
    public String getGroup_id() {
        if (group_id == null) {
            group_id = "";
        }
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        if (group_name == null) {
            group_name = "";
        }
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_icon() {
        if (group_icon == null) {
            group_icon = "";
        }
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public int getMembers_count() {
        return members_count;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    public int getTopics_count() {
        return topics_count;
    }

    public void setTopics_count(int topics_count) {
        this.topics_count = topics_count;
    }
}
