/*
 * Plain pair of a tab title and a sort flag; both getters turn a null field into an empty string
 * and keep it, so they never return null.
 */
package com.privebex.huajianghu.model;

public class XiaofanType {
    private String tab_title;
    private String sort_flag;

    public String getTab_title() {
        if(tab_title==null){
            tab_title="";
        }
        return tab_title;
    }

    public void setTab_title(String tab_title) {
        this.tab_title = tab_title;
    }

    public String getSort_flag() {
        if(sort_flag==null){
            sort_flag="";
        }
        return sort_flag;
    }

    public void setSort_flag(String sort_flag) {
        this.sort_flag = sort_flag;
    }
}
