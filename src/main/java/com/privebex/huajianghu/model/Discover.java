/*
 * Fully mutable Serializable entry with a name, subtitle, icon, key and URL, plus three flags.
 * isH5 and need_login are ints rather than booleans, so read them by value; hasLine is a real
 * boolean.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Discover implements Serializable {
    private String name;
    private String sub_name;
    private String icon;
    /**
     * Defaults to false and is settable like the rest, so a list can set it for each entry after
     * loading.
     */
    private boolean hasLine;
    private int isH5;
    private String name_key;
    private int need_login;
    private String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSub_name() { return sub_name; }
    public void setSub_name(String sub_name) { this.sub_name = sub_name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public boolean isHasLine() { return hasLine; }
    public void setHasLine(boolean hasLine) { this.hasLine = hasLine; }
    public int getIsH5() { return isH5; }
    public void setIsH5(int isH5) { this.isH5 = isH5; }
    public String getName_key() { return name_key; }
    public void setName_key(String name_key) { this.name_key = name_key; }
    public int getNeed_login() { return need_login; }
    public void setNeed_login(int need_login) { this.need_login = need_login; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
