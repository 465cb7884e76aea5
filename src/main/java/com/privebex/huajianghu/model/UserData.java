/*
 * Holds one user's profile and progress values as plain fields, each read and written through its
 * own getter and setter with no checks. Counts, levels and flags are ints that stay 0 when never
 * set. Most text getters replace a null field with an empty string and store it back, so that
 * field stays non-null after its first read. The tag list gets the same treatment with an empty
 * ArrayList, while group_list, vip_avatar_frame and winner_icon have no such default and can come
 * back null.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;
import java.util.List;

public class UserData {
    private int grade;
    private int isvip; // vip用户
    private int visited_mark_allcount; // 打卡总天数
    private String vip_avatar_frame;
    /**
     * Left unset, this int stays 0, which by the codes on this field reads as never changed.
     */
    private int collect_change; // 是否修改过喜爱的偶像  0 从没修改过 1代表增加过  2代表修改过
    private List<Quanzi> group_list;
    private int follow_count; // 关注的贴吧数量
    private int fans_count; // 粉丝的数量
    private int special_count;
    private String winner_icon;
    private int finish_task_count;
    private int next_min_power;
    private boolean is_can_update; // 是否能够升级
    /**
     * Left unset, it is 0, which by this field's codes means check-in is not allowed.
     */
    private int can_click_visited_mark; // 1 可以打卡  0 不能打卡
    /**
     * Kept as a String, unlike the int total above it, so compare or parse it as text; its getter
     * yields "" rather than null when unset.
     */
    private String visited_mark_count; // 打卡连续天数
    private String username;
    private String avatar;
    /**
     * The getter returns "" when unset, a value matching neither "0" nor "1", so code that
     * branches on sex needs a third case.
     */
    private String sex; // 0 女 1男
    private String birth;
    private String declare_desc;
    private String user_background;
    private String degree_info;
    private int privileged_num; // 特权车票数量
    private int unread_message_count;
    private int unread_my_friend_count;
    /**
     * Stored as text, and the getter gives "" when unset. Integer.parseInt("") throws
     * NumberFormatException, so check for an empty value before parsing.
     */
    private String integral;
    private int power_value; // 动力
    private int current_lv_power; // 当前等级最低动力
    private int tag_count;
    private List<Tag_info> tag_info;
    private int gold; // 豆子数量
    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getVisited_mark_allcount() {
        return visited_mark_allcount;
    }

    public void setVisited_mark_allcount(int visited_mark_allcount) {
        this.visited_mark_allcount = visited_mark_allcount;
    }

    public String getVip_avatar_frame() {
        return vip_avatar_frame;
    }

    public void setVip_avatar_frame(String vip_avatar_frame) {
        this.vip_avatar_frame = vip_avatar_frame;
    }

    public int getCollect_change() {
        return collect_change;
    }

    public void setCollect_change(int collect_change) {
        this.collect_change = collect_change;
    }

    /**
     * Unlike getTag_info, this returns the field as it is, so it is null until setGroup_list is
     * given a list.
     */
    public List<Quanzi> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<Quanzi> group_list) {
        this.group_list = group_list;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }
    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getSpecial_count() {
        return special_count;
    }

    public void setSpecial_count(int special_count) {
        this.special_count = special_count;
    }

    public String getWinner_icon() {
        return winner_icon;
    }

    public void setWinner_icon(String winner_icon) {
        this.winner_icon = winner_icon;
    }

    public int getFinish_task_count() {
        return finish_task_count;
    }

    public void setFinish_task_count(int finish_task_count) {
        this.finish_task_count = finish_task_count;
    }

    public int getNext_min_power() {
        return next_min_power;
    }

    public void setNext_min_power(int next_min_power) {
        this.next_min_power = next_min_power;
    }

    /**
     * Reads the same field as getIs_can_update further down, so either getter gives the same
     * result.
     */
    public boolean isIs_can_update() {
        return is_can_update;
    }

    public int getCan_click_visited_mark() {
        return can_click_visited_mark;
    }

    public void setCan_click_visited_mark(int can_click_visited_mark) {
        this.can_click_visited_mark = can_click_visited_mark;
    }

    public String getVisited_mark_count() {
        // Writes "" into the field itself, not just into the result, so later reads and any code
        // that inspects the field see "" instead of null. Most text getters below do the same.
        if(visited_mark_count ==null){visited_mark_count="";}
        return visited_mark_count;
    }

    public void setVisited_mark_count(String visited_mark_count) {
        this.visited_mark_count = visited_mark_count;
    }

    public String getUsername() {
        if(username==null){username="";}
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        if(avatar==null){avatar="";}
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        if(sex ==null){sex="";}
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        if(birth ==null){birth="";}
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getDeclare_desc() {
        if(declare_desc==null){declare_desc="";}
        return declare_desc;
    }

    public void setDeclare_desc(String declare_desc) {
        this.declare_desc = declare_desc;
    }

    public String getUser_background() {
        if(user_background==null){user_background="";}
        return user_background;
    }

    public void setUser_background(String user_background) {
        this.user_background = user_background;
    }

    public String getDegree_info() {
        if(degree_info==null){degree_info="";}
        return degree_info;
    }

    public void setDegree_info(String degree_info) {
        this.degree_info = degree_info;
    }

    public int getPrivileged_num() {
        return privileged_num;
    }

    public void setPrivileged_num(int privileged_num) {
        this.privileged_num = privileged_num;
    }

    public int getUnread_message_count() {
        return unread_message_count;
    }

    public void setUnread_message_count(int unread_message_count) {
        this.unread_message_count = unread_message_count;
    }

    public int getUnread_my_friend_count() {
        return unread_my_friend_count;
    }

    public void setUnread_my_friend_count(int unread_my_friend_count) {
        this.unread_my_friend_count = unread_my_friend_count;
    }

    public String getIntegral() {
        if(integral==null){integral="";}
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getPower_value() {
        return power_value;
    }

    public void setPower_value(int power_value) {
        this.power_value = power_value;
    }

    public int getTag_count() {
        return tag_count;
    }

    public void setTag_count(int tag_count) {
        this.tag_count = tag_count;
    }

    public boolean getIs_can_update() {
        return is_can_update;
    }

    public void setIs_can_update(boolean is_can_update) {
        this.is_can_update = is_can_update;
    }

    public List<Tag_info> getTag_info() {
        // On the first read with nothing set, creates an empty ArrayList and keeps it. The caller
        // therefore always gets a list it can iterate or add to, and anything added lands in this
        // object's own list.
        if(tag_info==null)
            tag_info = new ArrayList<UserData.Tag_info>();
        return tag_info;
    }

    public void setTag_info(List<Tag_info> tag_info) {
        this.tag_info = tag_info;
    }

    /**
     * A non-static inner class, so every instance holds a reference to an enclosing UserData, and
     * outside code creates one with userData.new Tag_info(). Its two String getters return the
     * fields as they are, null included.
     */
    class Tag_info{
        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }
        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }
        public String getTag_name() {
            return tag_name;
        }
        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getCurrent_lv_power() {
        return current_lv_power;
    }

    public void setCurrent_lv_power(int current_lv_power) {
        this.current_lv_power = current_lv_power;
    }

}
