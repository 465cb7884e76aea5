/*
 * Describes an update: ver, desc, a url and its md5, plus update_status and force_update as ints.
 * All are read-only, and nothing here compares versions or checks the md5.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private String ver;
    private String desc;
    private String url;
    private String md5;
    private int update_status;
    private int force_update;

    public String getVer() { return ver; }
    public String getDesc() { return desc; }
    public String getUrl() { return url; }
    public String getMd5() { return md5; }
    public int getUpdate_status() { return update_status; }
    public int getForce_update() { return force_update; }
}
