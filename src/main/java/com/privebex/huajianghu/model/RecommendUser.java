/*
 * Describes one user entry for display. uid and topics_count are kept as text, not numbers, while
 * sex is an int whose values are given meaning by the code that reads it.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class RecommendUser implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    private int sex;
    private String topics_count;

    public String getUid() { return uid; }
    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public int getSex() { return sex; }
    public String getTopics_count() { return topics_count; }
}
