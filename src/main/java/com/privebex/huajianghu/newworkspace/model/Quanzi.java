/*
 * Data holder for a group shown as a list entry: its identity, name, intro and icon, counts,
 * flags, owner and role, share URL and power value. It implements Serializable, and every field is
 * a primitive or a String, so default Java serialization covers all of them. Apart from accessors
 * it has no logic.
 */
package com.privebex.huajianghu.newworkspace.model;

import java.io.Serializable;

public class Quanzi implements Serializable
{
    /**
     * 普通
     */
    public static final int GROUP_TYPE_MIN=0;
    /**
     * 管理员
     */
    public static final int GROUP_TYPE_GUAN=1;

    /**
     * 类别
     */
    public static final int GROUP_TYPE_TITLE=2;

    /**
     * group_id is an int here, while Tiezi stores its group_id as a String.
     */
    private int group_id;
    private String group_name;
    private String group_intro;
    private String group_icon;
    private int members_count;
    private int topics_count;
    /**
     * Flag fields mix types: is_official and is_private are ints, while auto_join and is_join are
     * Strings.
     */
    private int is_official;
    private String auto_join;
    private String category_id;
    private String master_uid;
    private String sort;
    private String is_join;
    private int is_private;
    /**
     * A long, unlike the int counts above; the class gives it no unit.
     */
    private long c_on;
    /**
     * member_role is a String here but an int in Tiezi.
     */
    private String member_role;
    private String share_url;
    private int power_value;

    /**
     * A static accessor that always returns GROUP_TYPE_GUAN, which is 1; it needs no instance.
     */
    public static int getGroupTypeGuan() {
        return GROUP_TYPE_GUAN;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_intro() {
        return group_intro;
    }

    public void setGroup_intro(String group_intro) {
        this.group_intro = group_intro;
    }

    public String getGroup_icon() {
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
        return auto_join;
    }

    public void setAuto_join(String auto_join) {
        this.auto_join = auto_join;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getMaster_uid() {
        return master_uid;
    }

    public void setMaster_uid(String master_uid) {
        this.master_uid = master_uid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_join() {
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
        return member_role;
    }

    public void setMember_role(String member_role) {
        this.member_role = member_role;
    }

    public String getShare_url() {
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
}
