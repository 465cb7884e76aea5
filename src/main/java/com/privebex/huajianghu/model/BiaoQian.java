/*
 * Read-only and Serializable; the tagging user is given as id, name and avatar strings, each null
 * when absent.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of my tags (MyBiaoQianActivity): the user who tagged me and the tags they gave.
 */
public class BiaoQian implements Serializable {
    private String from_uid;
    private String username;
    private String avatar;
    /**
     * No initializer, so the tag list is null when absent; check before iterating.
     */
    private List<BiaoQianItem> tag_list;

    public String getFrom_uid() { return from_uid; }
    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public List<BiaoQianItem> getTag_list() { return tag_list; }
}
