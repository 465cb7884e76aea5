/*
 * Holds a gold amount and a list of FlowerGiftInfo. getList returns the stored list itself, or
 * null if it was never set.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class FlowerGift {

    private int gold;
    private List<FlowerGiftInfo> list;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public List<FlowerGiftInfo> getList() {
        return list;
    }

    public void setList(List<FlowerGiftInfo> list) {
        this.list = list;
    }

}
