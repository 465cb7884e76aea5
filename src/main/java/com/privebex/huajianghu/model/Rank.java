/*
 * Holds one ranking entry: uid and rank as ints, with nickname, avatar and r_img as text.
 * power_value and rickvalue stay strings, so callers must parse them before comparing or sorting
 * by number.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Rank implements Serializable {
    private int uid;
    private int rank;
    private String nickname;
    private String avatar;
    private String r_img;
    private String power_value;
    private String rickvalue;

    public int getUid() { return uid; }
    public int getRank() { return rank; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public String getR_img() { return r_img; }
    public String getPower_value() { return power_value; }
    public String getRickvalue() { return rickvalue; }
}
