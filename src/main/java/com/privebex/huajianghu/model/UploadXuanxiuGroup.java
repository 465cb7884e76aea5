/*
 * The accessor names drop the underscore, while the fields keep group_id and group_name; both
 * values are plain strings that are stored without any checks.
 */
package com.privebex.huajianghu.model;

/**
 * 上传炫秀时可选的推荐盟会（JSON 的 group_id、group_name）。
 */
public class UploadXuanxiuGroup {
    private String group_id;
    private String group_name;

    public String getGroupid() {
        return group_id;
    }

    public void setGroupid(String groupid) {
        this.group_id = groupid;
    }

    public String getGroupname() {
        return group_name;
    }

    public void setGroupname(String groupname) {
        this.group_name = groupname;
    }
}
