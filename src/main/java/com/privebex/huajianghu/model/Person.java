/*
 * Profile data for a user shown alongside posts. Every String getter replaces a null field with a
 * default and writes the default back. getSex uses "0"; all the others use "". The int fields
 * is_official and gongxian have no such handling and read 0 when unset. Because defaults are
 * stored on first read, a later getter call cannot tell an unset field from one explicitly set to
 * the default.
 */
package com.privebex.huajianghu.model;

/**
 * 帖子/用户个人信息
 */
public class Person {
    private String badge_img;
    private String id;
    private String degree_name;
    private String power_value;
    private String last_login_time;
    private String username;
    private String r_img;
    private String avatar;
    private String uid;
    private String group_id;
    private String member_role;
    private String sex;
    /**
     * member_uid and member_id are kept separate from uid and id, each with its own getter and
     * setter.
     */
    private String member_uid;
    private String member_id;
    private String winner_icon;


    /**
     * Plain int, so an unset value reads 0, with no null case.
     */
    private int is_official;
    private int gongxian;

    /**
     * Same pattern as the other String getters: null becomes "", which is stored and returned.
     */
    public String getWinner_icon() {
        if (winner_icon == null) {
            winner_icon = "";
        }
        return winner_icon;
    }

    public void setWinner_icon(String winner_icon) {
        this.winner_icon = winner_icon;
    }

    public String getMember_id() {
        if (member_id == null) {
            member_id = "";
        }
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_uid() {
        if (member_uid == null) {
            member_uid = "";
        }
        return member_uid;
    }

    public void setMember_uid(String member_uid) {
        this.member_uid = member_uid;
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

    public String getGroup_id() {
        if (group_id == null) {
            group_id = "";
        }
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public String getDegree_name() {
        if (degree_name == null) {
            degree_name = "";
        }
        return degree_name;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    /**
     * The only getter here whose default is "0" rather than "". An unset sex therefore reads as
     * "0", never as empty.
     */
    public String getSex() {
        if (sex == null) {
            sex = "0";
        }
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPower_value() {
        if (power_value == null) {
            power_value = "";
        }
        return power_value;
    }

    public void setPower_value(String power_value) {
        this.power_value = power_value;
    }

    public String getLast_login_time() {
        if (last_login_time == null) {
            last_login_time = "";
        }
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    /**
     * Returns "" for a missing id. A check for an absent id should test for empty, not null.
     */
    public String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * avatar and the image fields below also default to "", so an unset image shows up as an empty
     * string.
     */
    public String getAvatar() {
        if (avatar == null) {
            avatar = "";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getR_img() {
        if (r_img == null) {
            r_img = "";
        }
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public String getBadge_img() {
        if (badge_img == null) {
            badge_img = "";
        }
        return badge_img;
    }

    public void setBadge_img(String badge_img) {
        this.badge_img = badge_img;
    }

    /**
     * Returns the raw int, 0 when unset.
     */
    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    /**
     * Returns the raw int, 0 when unset.
     */
    public int getGongxian() {
        return gongxian;
    }

    public void setGongxian(int gongxian) {
        this.gongxian = gongxian;
    }
}
