/*
 * Describes one visitor entry: who visited (name, avatar, sex, uid, an r_img image and a winner
 * icon), when the visit happened, whether the entry was clicked, and an is_new marker. String
 * getters replace null with an empty string and store it back, so they never return null. The
 * class is Serializable with a fixed id.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class LookMePeople implements Serializable{
    /**
     * Held fixed so that serialized forms still match this class after fields change; otherwise
     * Java computes the id from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String username;
    private String avatar;
    /**
     * The visit time is kept as raw text, with no parsing or format check here.
     */
    private String visited_time;
    private String visited_uid;
    private boolean is_click;
    private String sex;
    private String r_img;
    /**
     * An int marker rather than a boolean like is_click; it reads 0 when absent, and no range is
     * enforced.
     */
    private int is_new;


    private String winner_icon;

    public String getWinner_icon() {
        if(winner_icon==null)
            winner_icon="";
        return winner_icon;
    }

    public void setWinner_icon(String winner_icon) {
        this.winner_icon = winner_icon;
    }

    /**
     * The accessors are is_click() and setIs_click. These are not the usual isX/setX pair for a
     * field named is_click.
     */
    public boolean is_click() {
        return is_click;
    }
    public void setIs_click(boolean is_click) {
        this.is_click = is_click;
    }
    public String getVisited_uid() {
        if(visited_uid==null)
            visited_uid="";
        return visited_uid;
    }
    public void setVisited_uid(String visited_uid) {
        this.visited_uid = visited_uid;
    }
    public String getVisited_time() {
        if(visited_time==null)
            visited_time="";
        return visited_time;
    }
    public void setVisited_time(String visited_time) {
        this.visited_time = visited_time;
    }
    public String getUsername() {
        if(username==null)
            username="";
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getAvatar() {
        if(avatar==null)
            avatar="";
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        if(sex==null)
            sex="";
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getR_img() {
        if(r_img==null)
            r_img="";
        return r_img;
    }
    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
