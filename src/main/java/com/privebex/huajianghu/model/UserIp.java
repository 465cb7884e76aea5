/*
 * Carries one user_ip String, and its getter returns null when the value was never set.
 */
package com.privebex.huajianghu.model;

public class UserIp {
    private String user_ip;

    public String getUser_ip() {
        return user_ip;
    }

    public void setUser_ip(String user_ip) {
        this.user_ip = user_ip;
    }
}
