/*
 * Holds the same four read-only strings as FansMark plus datetime, also a string, and nothing here
 * parses or orders it. The class does not extend FansMark, so one cannot be passed where the other
 * is expected.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class FansMarkRecord implements Serializable {
    private String uid;
    private String avatar;
    private String nickname;
    private String reward;
    private String datetime;

    public String getUid() { return uid; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getReward() { return reward; }
    public String getDatetime() { return datetime; }
}
