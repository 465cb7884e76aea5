/*
 * One period's figures: datetime and the amounts total, tax, vip, buy_article and mothly_ticket
 * are all strings, so sums need parsing first; count is the only int.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class XiaoshuoStatistics implements Serializable {
    private String datetime;
    private String total;
    private String tax;
    private String vip;
    private String buy_article;
    private String mothly_ticket;
    private int count;

    public String getDatetime() { return datetime; }
    public String getTotal() { return total; }
    public String getTax() { return tax; }
    public String getVip() { return vip; }
    public String getBuy_article() { return buy_article; }
    public String getMothly_ticket() { return mothly_ticket; }
    public int getCount() { return count; }
}
