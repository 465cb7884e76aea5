/*
 * Read-only entry with an int gift_id, gift_name, gift_icon and an int rivers_order; nothing here
 * sorts by rivers_order, and unfilled ints read as 0.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class GiftInfoExceptF implements Serializable {
    private int gift_id;
    private String gift_name;
    private String gift_icon;
    private int rivers_order;

    public int getGift_id() { return gift_id; }
    public String getGift_name() { return gift_name; }
    public String getGift_icon() { return gift_icon; }
    public int getRivers_order() { return rivers_order; }
}
