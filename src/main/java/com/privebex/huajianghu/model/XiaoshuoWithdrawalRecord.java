/*
 * Pairs a float cash amount with a datetime string.
 */
package com.privebex.huajianghu.model;

public class XiaoshuoWithdrawalRecord {
    private float cash;

    private String datetime;

    public float getCash() {
        return cash;
    }

    /**
     * Takes an int that widens to float, so a value set here has no fraction: 12 becomes 12.0f.
     * Above 2^24 it loses precision, and 16777217 is stored as 16777216.0f.
     */
    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
