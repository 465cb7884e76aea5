/*
 * Read-only order record of seven strings: appid, partnerid, prepayid, noncestr, timestamp,
 * package_val and sign. timestamp is kept as a String, and with no setters, unfilled values stay
 * null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class OrderInfo4Wx implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String package_val;
    private String sign;

    public String getAppid() { return appid; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getNoncestr() { return noncestr; }
    public String getTimestamp() { return timestamp; }
    public String getPackage_val() { return package_val; }
    public String getSign() { return sign; }
}
