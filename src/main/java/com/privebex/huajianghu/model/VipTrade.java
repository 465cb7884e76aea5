/*
 * Holds one order record: order_no, product name, comment, times, pay type and totals, all
 * read-only. datetime, start_time and end_time are unparsed text, and total_amount and
 * total_stamps are strings, so sums or date comparisons need conversion first.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class VipTrade implements Serializable {
    private String order_no;
    private String product_name;
    private String comment;
    private String datetime;
    private String start_time;
    private String end_time;
    private int pay_type;
    private String pay_name;
    private String total_amount;
    private String total_stamps;

    public String getOrder_no() { return order_no; }
    public String getProduct_name() { return product_name; }
    public String getComment() { return comment; }
    public String getDatetime() { return datetime; }
    public String getStart_time() { return start_time; }
    public String getEnd_time() { return end_time; }
    public int getPay_type() { return pay_type; }
    public String getPay_name() { return pay_name; }
    public String getTotal_amount() { return total_amount; }
    public String getTotal_stamps() { return total_stamps; }
}
