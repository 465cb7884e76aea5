/*
 * Level-upgrade snapshot with the same level, power-threshold and gold fields as Power, plus
 * power_value and r_img. It has no card lists and no yesterday_power. Every getter returns the raw
 * field: r_img can be null, and the ints read 0 until set.
 */
package com.privebex.huajianghu.model;

public class QuickUpgradeData {
    private int top_lv;
    /**
     * No null replacement here, unlike Person's r_img getter, so callers must handle null.
     */
    private String r_img;
    /**
     * The user's power value as an int, 0 when unset.
     */
    private int power_value;
    private int current_lv;
    private int gold;
    private int min_power;
    private int next_lv;
    private int next_min_power;
    /**
     * Raw int, 0 when unset. This class computes nothing between the power fields.
     */
    private int upgrade_power;
    /**
     * need_gold_one and need_gold_five are plain ints, 0 when unset.
     */
    private int need_gold_one;
    private int need_gold_five;

    public int getTop_lv() {
        return top_lv;
    }

    public void setTop_lv(int top_lv) {
        this.top_lv = top_lv;
    }

    /**
     * Returns r_img unchanged, possibly null.
     */
    public String getR_img() {
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public int getPower_value() {
        return power_value;
    }

    public void setPower_value(int power_value) {
        this.power_value = power_value;
    }

    public int getCurrent_lv() {
        return current_lv;
    }

    public void setCurrent_lv(int current_lv) {
        this.current_lv = current_lv;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getMin_power() {
        return min_power;
    }

    public void setMin_power(int min_power) {
        this.min_power = min_power;
    }

    public int getNext_lv() {
        return next_lv;
    }

    public void setNext_lv(int next_lv) {
        this.next_lv = next_lv;
    }

    public int getNext_min_power() {
        return next_min_power;
    }

    public void setNext_min_power(int next_min_power) {
        this.next_min_power = next_min_power;
    }

    public int getUpgrade_power() {
        return upgrade_power;
    }

    public void setUpgrade_power(int upgrade_power) {
        this.upgrade_power = upgrade_power;
    }

    public int getNeed_gold_one() {
        return need_gold_one;
    }

    public void setNeed_gold_one(int need_gold_one) {
        this.need_gold_one = need_gold_one;
    }

    public int getNeed_gold_five() {
        return need_gold_five;
    }

    public void setNeed_gold_five(int need_gold_five) {
        this.need_gold_five = need_gold_five;
    }
}
