/*
 * Read-only; price is an int, so it holds whole amounts only, and unfilled fields default to null
 * and 0.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/**
 * 可购买的道具：id、名称和价格（江湖令）
 */
public class Property implements Serializable {
    private String id;
    private String name;
    private int price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
