/*
 * Pairs a token string with a long datetime; both are settable, and nothing here compares the time
 * or checks expiry.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class TokenInfo implements Serializable {
    private String token;
    private long datetime;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public long getDatetime() { return datetime; }
    public void setDatetime(long datetime) { this.datetime = datetime; }
}
