/*
 * Read-only, Serializable holder of a user's gold and stamp counts and a nested Link with a show
 * flag, text and URL. Neither class has setters, and every field may be null or zero when absent.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Account implements Serializable {
    private int gold;
    private int stamps;
    private Link link;

    public int getGold() { return gold; }
    public int getStamps() { return stamps; }
    public Link getLink() { return link; }

    public static class Link implements Serializable {
        private int is_show;
        private String link_text;
        private String link_url;

        public int getIs_show() { return is_show; }
        public String getLink_text() { return link_text; }
        public String getLink_url() { return link_url; }
    }
}
