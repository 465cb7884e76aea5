/*
 * Holds the same three int stamp totals as CouponData, but a single coupon_name instead of a
 * coupon list. All values are set and read without checks; coupon_name stays null until set and
 * the ints read 0.
 */
package com.privebex.huajianghu.model;

public class CouponSelectData {
    private int stamps, coupon_stamps, total_stamps_price;
    private String coupon_name;

    public int getStamps() {
        return stamps;
    }

    public void setStamps(int stamps) {
        this.stamps = stamps;
    }

    public int getCoupon_stamps() {
        return coupon_stamps;
    }

    public void setCoupon_stamps(int coupon_stamps) {
        this.coupon_stamps = coupon_stamps;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public int getTotal_stamps_price() {
        return total_stamps_price;
    }

    public void setTotal_stamps_price(int total_stamps_price) {
        this.total_stamps_price = total_stamps_price;
    }
}
