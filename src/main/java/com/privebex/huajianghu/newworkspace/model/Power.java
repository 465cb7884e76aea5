/*
 * Holds a user's power standing for display: identity and background images, the current and next
 * degree names, the current power value and the amount needed for the next level, and two
 * PowerItem lists. It has only field accessors and no logic. Its fields are declared in three
 * places among the accessors, which Java allows.
 */
package com.privebex.huajianghu.newworkspace.model;

import com.privebex.huajianghu.model.PowerItem;
import java.util.List;

public class Power {

    private String degree_name;

    private String next_degree_name;

    public String getDegree_name() {
        return degree_name;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    public String getNext_degree_name() {
        return next_degree_name;
    }

    public void setNext_degree_name(String next_degree_name) {
        this.next_degree_name = next_degree_name;
    }

    public String getUser_background() {
        return user_background;
    }

    public void setUser_background(String user_background) {
        this.user_background = user_background;
    }

    private String user_background;
    private String avatar;
    private String username;
    /**
     * Stored as an int, like next_lev_need_power; neither value is checked against the other.
     */
    private int power_val;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getPower_val() {
        return power_val;
    }

    public void setPower_val(int power_val) {
        this.power_val = power_val;
    }

    public int getNext_lev_need_power() {
        return next_lev_need_power;
    }

    public void setNext_lev_need_power(int next_lev_need_power) {
        this.next_lev_need_power = next_lev_need_power;
    }

    public List<PowerItem> getR_cards() {
        return r_cards;
    }

    public void setR_cards(List<PowerItem> r_cards) {
        this.r_cards = r_cards;
    }

    public List<PowerItem> getWithout_r_cards() {
        return without_r_cards;
    }

    public void setWithout_r_cards(List<PowerItem> without_r_cards) {
        this.without_r_cards = without_r_cards;
    }

    private int next_lev_need_power;
    /**
     * Both lists start null and stay null until set; the getters return the stored reference.
     */
    private List<PowerItem> r_cards;
    private List<PowerItem> without_r_cards;

}
