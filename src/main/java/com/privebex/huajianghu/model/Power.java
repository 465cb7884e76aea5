/*
 * Level and power state: current, next and top level, power thresholds, a gold balance, two gold
 * cost values and two PowerItem lists. The two list getters create and keep empty ArrayLists when
 * the field is null. All other getters return raw values, so unset ints read 0.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;
import java.util.List;

public class Power {

    private int current_lv;
    private int next_lv;
    private int min_power;
    private int next_min_power;
    private int upgrade_power;
    private int top_lv;
    private int gold;
    private int need_gold_one;
    private int need_gold_five;
    private List<PowerItem> r_cards;
    private List<PowerItem> without_r_cards;
    /**
     * A private field with no setter, so within this class it is only ever assigned by direct
     * field access or reflection. Otherwise it stays null.
     */
    private String yesterday_power;

    public int getCurrent_lv() {
        return current_lv;
    }

    public void setCurrent_lv(int current_lv) {
        this.current_lv = current_lv;
    }

    public int getNext_lv() {
        return next_lv;
    }

    public void setNext_lv(int next_lv) {
        this.next_lv = next_lv;
    }

    public int getMin_power() {
        return min_power;
    }

    public void setMin_power(int min_power) {
        this.min_power = min_power;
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

    /**
     * May return null, since no getter default is applied here.
     */
    public String getYesterday_power() {
        return yesterday_power;
    }

    public int getTop_lv() {
        return top_lv;
    }

    public void setTop_lv(int top_lv) {
        this.top_lv = top_lv;
    }

    /**
     * Creates the list once and keeps it, so additions to the returned list persist.
     * setR_cards(null) resets this.
     */
    public List<PowerItem> getR_cards() {
        if (r_cards == null) {
            r_cards = new ArrayList<PowerItem>();
        }
        return r_cards;
    }

    public void setR_cards(List<PowerItem> r_cards) {
        this.r_cards = r_cards;
    }

    /**
     * Same lazy creation as getR_cards, kept separately for this list.
     */
    public List<PowerItem> getWithout_r_cards() {
        if (without_r_cards == null) {
            without_r_cards = new ArrayList<PowerItem>();
        }
        return without_r_cards;
    }

    public void setWithout_r_cards(List<PowerItem> without_r_cards) {
        this.without_r_cards = without_r_cards;
    }

    /**
     * Raw int, 0 when unset.
     */
    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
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
