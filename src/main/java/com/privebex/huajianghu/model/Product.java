/*
 * Read-only product entry; pay_money is a String and must be parsed before any arithmetic, and
 * is_paid is an int flag that defaults to 0 when absent.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Product implements Serializable {
    private String class_id;
    private String title;
    private String des;
    private String icon;
    private String pay_money;
    private int is_paid;

    public String getClass_id() { return class_id; }
    public String getTitle() { return title; }
    public String getDes() { return des; }
    public String getIcon() { return icon; }
    public String getPay_money() { return pay_money; }
    public int getIs_paid() { return is_paid; }
}
