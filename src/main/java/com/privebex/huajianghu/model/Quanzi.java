/*
 * Serializable model of a group. It holds identity, counts, membership and activity fields, plus
 * three GROUP_TYPE constants with values 0, 1 and 2. Most String getters replace null with "" and
 * keep it. getGroup_score is the exception and returns the raw value, which can be null. The int,
 * long and boolean fields read 0 or false until set.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/**
 * 圈子的模型
 */
public class Quanzi implements Serializable {

    /**
     * Returns the boolean flag as stored, false when unset.
     */
    public boolean is_activity_join() {
        return is_activity_join;
    }

    public void setIs_activity_join(boolean is_activity_join) {
        this.is_activity_join = is_activity_join;
    }

    /**
     * Raw int, 0 when unset.
     */
    public int getGroup_act_rank() {
        return group_act_rank;
    }

    public void setGroup_act_rank(int group_act_rank) {
        this.group_act_rank = group_act_rank;
    }

    private int group_act_rank;
    /**
     * group_id is an int while master_uid and category_id are Strings, so id comparisons across
     * these fields need conversion.
     */
    private int group_id;
    private String group_name;
    private String group_intro;
    private String group_icon;
    private int members_count;
    private int topics_count;
    private int is_official;
    /**
     * auto_join and is_join are flags held as Strings; their getters turn null into "".
     */
    private String auto_join;
    private String category_id;
    private String master_uid;
    private String sort;
    private String is_join;
    private int is_private;
    /**
     * c_on is a long and reads 0 when unset.
     */
    private long c_on;
    private String member_role;
    private String share_url;
    private int power_value;
    /**
     * Declared after its accessors at the top of the class; field order does not affect behaviour.
     */
    private boolean is_activity_join;

    /**
     * Static accessor that returns the same value as the GROUP_TYPE_GUAN constant, which is 1.
     */
    public static int getGroupTypeGuan() {
        return GROUP_TYPE_GUAN;
    }

    private int show_group_activity;
    private String username;
    private String group_score;

    /**
     * The three type constants are distinct, 0, 1 and 2. Code that branches on a group type should
     * compare against these names rather than bare numbers.
     */
    public static final int GROUP_TYPE_MIN = 0;
    public static final int GROUP_TYPE_GUAN = 1;
    public static final int GROUP_TYPE_TITLE = 2;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    /**
     * Stores "" on first read of a null name, so a null name is never returned.
     */
    public String getGroup_name() {
        if (group_name == null) {
            group_name = "";
        }
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_intro() {
        if (group_intro == null) {
            group_intro = "";
        }
        return group_intro;
    }

    public void setGroup_intro(String group_intro) {
        this.group_intro = group_intro;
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

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    public String getAuto_join() {
        if (auto_join == null) {
            auto_join = "";
        }
        return auto_join;
    }

    public void setAuto_join(String auto_join) {
        this.auto_join = auto_join;
    }

    public String getCategory_id() {
        if (category_id == null) {
            category_id = "";
        }
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getMaster_uid() {
        if (master_uid == null) {
            master_uid = "";
        }
        return master_uid;
    }

    public void setMaster_uid(String master_uid) {
        this.master_uid = master_uid;
    }

    public String getSort() {
        if (sort == null) {
            sort = "";
        }
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns "" when unset, so membership checks must handle an empty string as well as explicit
     * values.
     */
    public String getIs_join() {
        if (is_join == null) {
            is_join = "";
        }
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public long getC_on() {
        return c_on;
    }

    public void setC_on(long c_on) {
        this.c_on = c_on;
    }

    public String getMember_role() {
        if (member_role == null) {
            member_role = "";
        }
        return member_role;
    }

    public void setMember_role(String member_role) {
        this.member_role = member_role;
    }

    /**
     * Lazily replaced by "". An empty share_url means none was provided.
     */
    public String getShare_url() {
        if (share_url == null) {
            share_url = "";
        }
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getPower_value() {
        return power_value;
    }

    public void setPower_value(int power_value) {
        this.power_value = power_value;
    }

    /**
     * Raw int, 0 when unset.
     */
    public int getShow_group_activity() {
        return show_group_activity;
    }

    public void setShow_group_activity(int show_group_activity) {
        this.show_group_activity = show_group_activity;
    }

    public String getUsername() {
        if (username == null) {
            username = "";
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Unlike the other String getters, this returns null when group_score was never set.
     */
    public String getGroup_score() {
        return group_score;
    }

    public void setGroup_score(String group_score) {
        this.group_score = group_score;
    }
}
