/*
 * Plain coupon record with one private field and one getter/setter pair per value, none of which
 * validates or defaults anything. Numeric fields read 0 until set. String fields, including
 * coupon_price and coupon_reach, stay null until set, so display code must handle null.
 */
package com.privebex.huajianghu.model;

public class Coupon {
    private int coupon_id;
    private int coupon_type_id;
    private int coupon_type;
    private String coupon_name;
    /**
     * coupon_num has no range check, so any int, including a negative one, is stored as given.
     */
    private int coupon_num;
    private String coupon_image;
    private String coupon_reach;
    /**
     * datetime is a long while expiry_date is a String. The two are stored independently, and
     * nothing here converts between them.
     */
    private long datetime;
    private String expiry_date;
    private String coupon_reach_text;
    /**
     * coupon_price is kept as text, so any arithmetic on it needs a parse step that must cope with
     * null.
     */
    private String coupon_price;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getCoupon_type_id() {
        return coupon_type_id;
    }

    public void setCoupon_type_id(int coupon_type_id) {
        this.coupon_type_id = coupon_type_id;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getCoupon_image() {
        return coupon_image;
    }

    public void setCoupon_image(String coupon_image) {
        this.coupon_image = coupon_image;
    }

    public String getCoupon_reach() {
        return coupon_reach;
    }

    public void setCoupon_reach(String coupon_reach) {
        this.coupon_reach = coupon_reach;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getCoupon_reach_text() {
        return coupon_reach_text;
    }

    public void setCoupon_reach_text(String coupon_reach_text) {
        this.coupon_reach_text = coupon_reach_text;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }
}
