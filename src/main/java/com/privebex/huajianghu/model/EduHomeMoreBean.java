/*
 * Read-only course entry holding course_id, name, thumburl, section_count and learn_count; it has
 * no setters, so unfilled counts read as 0 and unfilled strings as null.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class EduHomeMoreBean implements Serializable {
    private String course_id;
    private String name;
    private String thumburl;
    private int section_count;
    private int learn_count;

    public String getCourse_id() { return course_id; }
    public String getName() { return name; }
    public String getThumburl() { return thumburl; }
    public int getSection_count() { return section_count; }
    public int getLearn_count() { return learn_count; }
}
