/*
 * Holds a stamps count and four PropertySet lists. Unlike several other models, these list getters
 * do no null replacement, so each list is null until set and callers must check before iterating.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class PropertyData {
    /**
     * int count, reads 0 when unset.
     */
    private int stamps;
    private List<PropertySet> list1;
    private List<PropertySet> list2;
    private List<PropertySet> list3;
    private List<PropertySet> list4;

    /**
     * Returns the stored reference, or null if setList1 was never called.
     */
    public List<PropertySet> getList1() {
        return list1;
    }

    public void setList1(List<PropertySet> list1) {
        this.list1 = list1;
    }

    public List<PropertySet> getList2() {
        return list2;
    }

    public void setList2(List<PropertySet> list2) {
        this.list2 = list2;
    }

    public List<PropertySet> getList3() {
        return list3;
    }

    public void setList3(List<PropertySet> list3) {
        this.list3 = list3;
    }

    public List<PropertySet> getList4() {
        return list4;
    }

    public void setList4(List<PropertySet> list4) {
        this.list4 = list4;
    }

    public int getStamps() {
        return stamps;
    }

    public void setStamps(int stamps) {
        this.stamps = stamps;
    }

}
