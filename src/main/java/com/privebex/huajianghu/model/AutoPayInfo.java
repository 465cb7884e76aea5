/*
 * Read-only Serializable record of an automatic-renewal entry: user avatar, nickname and grade,
 * product name, current and old price, renewal date and payment type. Prices and dates are
 * strings, so any arithmetic or comparison needs parsing first.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class AutoPayInfo implements Serializable {
    private String avatar;
    private String nickname;
    private String grade;
    private String product_name;
    private String price;
    private String old_price;
    private String renew_date;
    private String pay_type;

    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getGrade() { return grade; }
    public String getProduct_name() { return product_name; }
    public String getPrice() { return price; }
    public String getOld_price() { return old_price; }
    public String getRenew_date() { return renew_date; }
    public String getPay_type() { return pay_type; }
}
