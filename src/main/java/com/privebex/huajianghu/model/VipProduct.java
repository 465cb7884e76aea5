/*
 * One purchasable product: product_id, name and display texts, rebate as text, and price,
 * old_price and price_stamps as ints. canCashPay is the only settable field, so callers can set
 * per product whether cash payment applies after loading, while the prices stay as loaded.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class VipProduct implements Serializable {
    private int product_id;
    private String name;
    private String text;
    private String tips;
    private String rebate;
    private int price;
    private int old_price;
    private int price_stamps;
    private boolean canCashPay;

    public int getProduct_id() { return product_id; }
    public String getName() { return name; }
    public String getText() { return text; }
    public String getTips() { return tips; }
    public String getRebate() { return rebate; }
    public int getPrice() { return price; }
    public int getOld_price() { return old_price; }
    public int getPrice_stamps() { return price_stamps; }
    public boolean isCanCashPay() { return canCashPay; }
    public void setCanCashPay(boolean canCashPay) { this.canCashPay = canCashPay; }
}
