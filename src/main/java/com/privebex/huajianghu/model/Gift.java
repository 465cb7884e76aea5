/*
 * Gift entry with ids, names, an icon, text fields and a count, all strings, plus code and the
 * is_receive flag. Only code and is_receive have setters, so they are the two values code can
 * update on an existing Gift; everything else stays as first filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Gift implements Serializable {
    private String cateid;
    private String gid;
    private String gname;
    private String games_icon;
    private String title;
    private String category;
    private String content;
    private String usage;
    private String indate;
    /**
     * count is kept as text, so arithmetic on it needs parsing first.
     */
    private String count;
    private String code;
    private boolean is_receive;

    public String getCateid() { return cateid; }
    public String getGid() { return gid; }
    public String getGname() { return gname; }
    public String getGames_icon() { return games_icon; }
    public String getTitle() { return title; }
    public String getCategory() { return category; }
    public String getContent() { return content; }
    public String getUsage() { return usage; }
    public String getIndate() { return indate; }
    public String getCount() { return count; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public boolean isIs_receive() { return is_receive; }
    public void setIs_receive(boolean is_receive) { this.is_receive = is_receive; }
}
