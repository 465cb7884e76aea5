/*
 * Describes another user's profile page: counters, avatar and VIP decoration, basic profile text,
 * follow and special-follow state, and four lists of tags, liked items, groups and talent entries.
 * Many getters replace a null field with an empty string or a new empty list and store it back, so
 * later calls return that same object. The remaining getters return the raw field and may give
 * null. Setters store whatever they receive, including null, and a defaulting getter then fills
 * the default in again on its next read.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;
import java.util.List;

public class HisDetailData {

    /**
     * The counters are strings, so they are shown as given and never added or compared
     * numerically; their getters have no default and can return null.
     */
    private String fans_count;
    private String follow_count;
    private String r_img;
    private String join_group_count;
    /**
     * A primitive boolean, so an unset value reads as false.
     */
    private boolean is_black;

    private String username;
    private String avatar;
    private String sex;
    private String vip_avatar_frame; //VIP头像框
    private String vip_grade_mark; //VIP级别标志
    private int isvip; //是否会员
    private String ta_uid;
    private String winner_icon;
    private int age;
    private String user_background;
    /**
     * Kept apart from user_background: setting the list never changes the single string, and the
     * reverse.
     */
    private List<String> user_backgrounds;
    private String degree_name;
    private String privileged_num;
    /**
     * is_follow, isvip and the two special-follow flags are ints; nothing restricts them to 0 and
     * 1, so any int passed to a setter is stored.
     */
    private int is_follow;
    private int is_special_follow; // 是否是特别关注 0：不是 1是
    private int can_click_special_follow; // 是否可以点击特别关注 0:不能 1：可以


    private String declare_desc;

    private List<Tag> ta_tags;
    private List<VedioChannel421> like_anime_arr; //标签信息，动漫
    private List<Quanzi> group_list; //圈子信息
    private List<XuanxiuModel> talent_list; //选修信息

    public String getTa_uid() {
        return ta_uid;
    }

    public void setTa_uid(String ta_uid) {
        this.ta_uid = ta_uid;
    }

    public String getWinner_icon() {
        return winner_icon;
    }

    public void setWinner_icon(String winner_icon) {
        this.winner_icon = winner_icon;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getJoin_group_count() {
        return join_group_count;
    }

    public void setJoin_group_count(String join_group_count) {
        this.join_group_count = join_group_count;
    }

    public boolean is_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public int getCan_click_special_follow() {
        return can_click_special_follow;
    }

    public void setCan_click_special_follow(int can_click_special_follow) {
        this.can_click_special_follow = can_click_special_follow;
    }

    /**
     * Lazy default: a null field is replaced with "" and written back, so this getter never
     * returns null, and even a plain read changes the object.
     */
    public String getR_img() {
        if (r_img == null) {
            r_img = "";
        }
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public int getIs_special_follow() {
        return is_special_follow;
    }

    public void setIs_special_follow(int is_special_follow) {
        this.is_special_follow = is_special_follow;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getDeclare_desc() {
        if (declare_desc == null) {
            declare_desc = "";
        }
        return declare_desc;
    }

    public void setDeclare_desc(String declare_desc) {
        this.declare_desc = declare_desc;
    }

    public String getUser_background() {
        if (user_background == null) {
            user_background = "";
        }
        return user_background;
    }

    public void setUser_background(String user_background) {
        this.user_background = user_background;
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

    public String getAvatar() {
        if (avatar == null) {
            avatar = "";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        if (sex == null) {
            sex = "";
        }
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPrivileged_num() {
        if (privileged_num == null) {
            privileged_num = "";
        }
        return privileged_num;
    }

    public void setPrivileged_num(String privileged_num) {
        this.privileged_num = privileged_num;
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
     * Returns the stored list itself, not a copy, so adding to the result changes this model. When
     * the field is null, a new empty ArrayList is stored first; for example, after
     * setTa_tags(null), two calls return the same new list.
     */
    public List<Tag> getTa_tags() {
        if (ta_tags == null) {
            ta_tags = new ArrayList<Tag>();
        }
        return ta_tags;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show through getTa_tags.
     */
    public void setTa_tags(List<Tag> ta_tags) {
        this.ta_tags = ta_tags;
    }

    public List<VedioChannel421> getLike_anime_arr() {
        if (like_anime_arr == null) {
            like_anime_arr = new ArrayList<VedioChannel421>();
        }
        return like_anime_arr;
    }

    public void setLike_anime_arr(List<VedioChannel421> like_anime_arr) {
        this.like_anime_arr = like_anime_arr;
    }

    public List<Quanzi> getGroup_list() {
        if (group_list == null) {
            group_list = new ArrayList<Quanzi>();
        }
        return group_list;
    }

    public void setGroup_list(List<Quanzi> group_list) {
        this.group_list = group_list;
    }

    public List<XuanxiuModel> getTalent_list() {
        if (talent_list == null) {
            talent_list = new ArrayList<XuanxiuModel>();
        }
        return talent_list;
    }

    public void setTalent_list(List<XuanxiuModel> talent_list) {
        this.talent_list = talent_list;
    }

    /**
     * An int field, so an unknown age reads as 0.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Same lazy-list rule as the other list getters: the created list is kept, and changes to it
     * persist on this object.
     */
    public List<String> getUser_backgrounds() {
        if (user_backgrounds == null) {
            user_backgrounds = new ArrayList<>();
        }
        return user_backgrounds;
    }

    public void setUser_backgrounds(List<String> user_backgrounds) {
        this.user_backgrounds = user_backgrounds;
    }

    /**
     * Unlike the profile text getters, the VIP fields have no default and return null when never
     * set.
     */
    public String getVip_avatar_frame() {
        return vip_avatar_frame;
    }

    public void setVip_avatar_frame(String vip_avatar_frame) {
        this.vip_avatar_frame = vip_avatar_frame;
    }

    public String getVip_grade_mark() {
        return vip_grade_mark;
    }

    public void setVip_grade_mark(String vip_grade_mark) {
        this.vip_grade_mark = vip_grade_mark;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }
}
