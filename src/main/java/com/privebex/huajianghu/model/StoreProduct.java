/*
 * Describes one store product: ids, type, description, image URL, old and current prices in
 * stamps, expiry and remaining dates, a recommend flag, a coupon list, a unit and a selected flag.
 * Every field is a plain value with no default, so string getters return null and int getters
 * return 0 until set.
 */
package com.privebex.huajianghu.model;

public class StoreProduct {

    /**
     * id and product_id are separate ints, and this class keeps no link between them.
     */
    private int id;
    private int product_id;
    private int type_id;
    private String descinfo;
    private String imageurl;
    /**
     * Both prices are whole ints; this class neither compares them nor derives a discount from
     * them.
     */
    private int old_stamps_price;
    private int stamps_price;
    private String expiry_date;
    private int is_recommend;//0-不是推荐，1-是推荐
    /**
     * Held as one String rather than a list; this class does not split it into separate coupons.
     */
    private String coupon_list;//券列表
    private String unit;//单位
    private String overplus_date;//截至期限
    /**
     * Like is_recommend, selected is an int that any caller can change through its setter, and the
     * class does not restrict it to 0 or 1.
     */
    private int selected;//0-不选，1-选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getOld_stamps_price() {
        return old_stamps_price;
    }

    public void setOld_stamps_price(int old_stamps_price) {
        this.old_stamps_price = old_stamps_price;
    }

    public int getStamps_price() {
        return stamps_price;
    }

    public void setStamps_price(int stamps_price) {
        this.stamps_price = stamps_price;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(String coupon_list) {
        this.coupon_list = coupon_list;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOverplus_date() {
        return overplus_date;
    }

    public void setOverplus_date(String overplus_date) {
        this.overplus_date = overplus_date;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
