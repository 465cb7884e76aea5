/*
 * One stamp entry: stamp_id, with stamps and rebate_stamps as ints, and current_money kept as
 * text, so any arithmetic on it needs parsing first.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Ticket implements Serializable {
    private String stamp_id;
    private int stamps;
    private int rebate_stamps;
    private String current_money;

    public String getStamp_id() { return stamp_id; }
    public int getStamps() { return stamps; }
    public int getRebate_stamps() { return rebate_stamps; }
    public String getCurrent_money() { return current_money; }
}
