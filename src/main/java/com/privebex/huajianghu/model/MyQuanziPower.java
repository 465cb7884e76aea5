/*
 * Holds the int flags is_join and has_privilege, privilege_days as a String, and lists of
 * Privileges and Product entries. Only is_join has a setter, so it alone can change after the
 * object is filled; the lists stay null when absent.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class MyQuanziPower implements Serializable {
    private int is_join;
    private int has_privilege;
    private String privilege_days;
    private List<Privileges> privileges;
    private List<Product> user_products;
    private String product_special_des;

    public int getIs_join() { return is_join; }
    public void setIs_join(int is_join) { this.is_join = is_join; }
    public int getHas_privilege() { return has_privilege; }
    public String getPrivilege_days() { return privilege_days; }
    public List<Privileges> getPrivileges() { return privileges; }
    public List<Product> getUser_products() { return user_products; }
    public String getProduct_special_des() { return product_special_des; }

    /**
     * Read-only entry with two icon strings, icon and black_icon; there are no setters, so
     * unfilled fields stay null.
     */
    public static class Privileges implements Serializable {
        private String title;
        private String content;
        private String icon;
        private String black_icon;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getIcon() { return icon; }
        public String getBlack_icon() { return black_icon; }
    }
}
