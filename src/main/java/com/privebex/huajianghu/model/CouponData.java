/*
 * Groups three int stamp totals with a list of Coupon entries. The list is stored and returned as
 * the same reference, so edits through getCoupon_list change this object, and it is null until
 * setCoupon_list is called.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class CouponData {
    private int stamps, coupon_stamps, total_stamps_price;
    private List<Coupon> coupon_list;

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

    public int getTotal_stamps_price() {
        return total_stamps_price;
    }

    public void setTotal_stamps_price(int total_stamps_price) {
        this.total_stamps_price = total_stamps_price;
    }

    public List<Coupon> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<Coupon> coupon_list) {
        this.coupon_list = coupon_list;
    }
}
