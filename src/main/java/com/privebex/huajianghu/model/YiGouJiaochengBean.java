/*
 * Wraps a list of ListBean entries; the getter returns the stored list, which is null until
 * filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class YiGouJiaochengBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    /**
     * One read-only entry: course_id, name, thumburl, an int price_type, and money kept as text,
     * so price arithmetic needs parsing first.
     */
    public static class ListBean implements Serializable {
        private String course_id;
        private String name;
        private String thumburl;
        private int price_type;
        private String money;

        public String getCourse_id() { return course_id; }
        public String getName() { return name; }
        public String getThumburl() { return thumburl; }
        public int getPrice_type() { return price_type; }
        public String getMoney() { return money; }
    }
}
