/*
 * Holds four int counters: stamps, gold, receive_stamps and receive_gold. Each reads 0 when unset,
 * and the class enforces no relation between them.
 */
package com.privebex.huajianghu.model;

public class MyGuessGold {
    private int stamps;
    private int gold;
    /**
     * The receive_ counters are separate fields and are not derived from stamps or gold.
     */
    private int receive_stamps;
    private int receive_gold;
    public int getStamps() {
        return stamps;
    }
    public void setStamps(int stamps) {
        this.stamps = stamps;
    }
    public int getGold() {
        return gold;
    }
    public void setGold(int gold) {
        this.gold = gold;
    }
    public int getReceive_stamps() {
        return receive_stamps;
    }
    public void setReceive_stamps(int receive_stamps) {
        this.receive_stamps = receive_stamps;
    }
    public int getReceive_gold() {
        return receive_gold;
    }
    public void setReceive_gold(int receive_gold) {
        this.receive_gold = receive_gold;
    }

}
