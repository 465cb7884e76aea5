/*
 * Read-only entry in the chapter lists of EduHomeBean, holding course_id, parent, name, thumburl
 * and two int counts. Unfilled counts read as 0 and unfilled strings as null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class EduHomeItemBean implements Serializable {
    private String course_id;
    private String parent;
    private String name;
    private String thumburl;
    private int section_count;
    private int play_count;

    public String getCourse_id() { return course_id; }
    public String getParent() { return parent; }
    public String getName() { return name; }
    public String getThumburl() { return thumburl; }
    public int getSection_count() { return section_count; }
    public int getPlay_count() { return play_count; }
}
