/*
 * Read-only Serializable record of a gold item's id and amount, together with the user's current
 * stamp count.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Coin implements Serializable {
    private String gold_id;
    private int gold;
    private int current_stamps;

    public String getGold_id() { return gold_id; }
    public int getGold() { return gold; }
    public int getCurrent_stamps() { return current_stamps; }
}
