/*
 * Describes one user entry in a list (id, name, avatar, sex, level image, winner icon, last login
 * time) plus a checkdel flag. It implements Serializable, so instances can go through Java
 * serialization; each string getter replaces null with an empty string and stores it back in the
 * field.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class BlackPeople implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable while the field set stays compatible; changing
     * it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    public String getWinner_icon() {
        if(winner_icon==null){
            winner_icon="";
        }
        return winner_icon;
    }

    public void setWinner_icon(String winner_icon) {
        this.winner_icon = winner_icon;
    }

    /**
     * username	String	用户名
     * avatar	String	头像
     * sex	String	性别
     * r_img	String	等级图片
     * */

    private String uid;
    private String username;
    private String avatar;
    private String sex;
    private String winner_icon;

    public String getLastlogintime() {
        if(lastlogintime==null){
            lastlogintime="";
        }
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    /**
     * 最后登录时间
     * */
    private String lastlogintime;

    public String getUid() {
        if(uid==null){
            uid="";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * checkdel is a primitive boolean, so it starts false and has no null case.
     */
    public boolean isCheckdel() {
        return checkdel;
    }

    public void setCheckdel(boolean checkdel) {
        this.checkdel = checkdel;
    }

    private boolean checkdel;

    public String getUsername() {
        if(username==null){
            username="";
        }
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getAvatar() {
        if(avatar==null){
            avatar="";
        }
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getSex() {
        if(sex==null){
            sex="";
        }
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getR_img() {
        if(r_img==null){
            r_img="";
        }
        return r_img;
    }
    public void setR_img(String r_img) {
        this.r_img = r_img;
    }
    private String r_img;

    /**
     * Static accessor for the serialization version; it returns the same constant for every
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
