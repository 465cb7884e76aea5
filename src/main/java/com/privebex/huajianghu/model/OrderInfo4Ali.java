/*
 * Payment order record. Each String getter replaces null with "" and stores it, so these getters
 * never return null. total_amount is a float that reads 0 until it is set.
 */
package com.privebex.huajianghu.model;

/**
 * 支付订单数据
 */
public class OrderInfo4Ali {
    private String order_no;
    private String uid;
    private float total_amount;
    private String ip_addr;
    private String datetime;
    private String request_data;

    /**
     * Lazy null-to-"" replacement. Once this getter has run, the field holds "" instead of null.
     */
    public String getOrder_no() {
        if (order_no == null) {
            order_no = "";
        }
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUid() {
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public float getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(float total_amount) {
        this.total_amount = total_amount;
    }

    public String getIp_addr() {
        if (ip_addr == null) {
            ip_addr = "";
        }
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public String getDatetime() {
        if (datetime == null) {
            datetime = "";
        }
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Same replacement as the other getters. An unset request_data reads as "" rather than null.
     */
    public String getRequest_data() {
        if (request_data == null) {
            request_data = "";
        }
        return request_data;
    }

    public void setRequest_data(String request_data) {
        this.request_data = request_data;
    }
}
