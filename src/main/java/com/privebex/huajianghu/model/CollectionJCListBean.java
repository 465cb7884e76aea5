/*
 * Serializable wrapper around a list of collected courses, each with a course id, name and
 * thumbnail URL.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class CollectionJCListBean implements Serializable {
    /**
     * No initializer, so the list is null until filled; check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean implements Serializable {
        private String course_id;
        private String name;
        private String thumburl;

        public String getCourse_id() { return course_id; }
        public String getName() { return name; }
        public String getThumburl() { return thumburl; }
    }
}
