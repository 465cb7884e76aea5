/*
 * Holds one record's uid, username, avatar, sex, degree_name, lastlogintime, r_img and
 * winner_icon. Each String getter replaces a null field with "" and stores it, so these getters
 * never return null. sex is an int that reads 0 when unset.
 */
package com.privebex.huajianghu.model;

public class Tongdaozhongren {
    private String uid;
    private String username;
    private String avatar;
    private int sex;
    private String degree_name;
    /**
     * Kept as a String defaulting to "", so code that parses it as a time must handle the empty
     * case.
     */
    private String lastlogintime;
    private String r_img;
    private String winner_icon;
    /**
     * Writes "" back into the field on a null read, so even this getter changes the object's
     * state.
     */
    public String getWinner_icon() {
        if (winner_icon ==null){
            winner_icon = "";
        }
        return winner_icon;
    }

    public void setWinner_icon(String winner_icon) {
        this.winner_icon = winner_icon;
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

    public String getUsername() {
        if (username == null) {
            username = "";
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        if (avatar == null) {
            avatar = "";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDegree_name() {
        if (degree_name == null) {
            degree_name = "";
        }
        return degree_name;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    public String getLastlogintime() {
        if (lastlogintime == null) {
            lastlogintime = "";
        }
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getR_img() {
        if (r_img == null) {
            r_img = "";
        }
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }
}
