/*
 * Holds one page of group-home data: a contri_week list of Person entries plus the list and
 * sticky_list lists of Tiezi posts. Each getter creates and stores an empty ArrayList when its
 * field is null. Callers can therefore iterate or add without null checks, and additions persist.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;
import java.util.List;

public class QuanziHomeData {
    private List<Person> contri_week;

    private List<Tiezi> list;

    private List<Tiezi> sticky_list;

    public List<Tiezi> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<Tiezi> list) {
        this.list = list;
    }

    public List<Person> getContri_week() {
        if (contri_week == null) {
            contri_week = new ArrayList<>();
        }
        return contri_week;
    }

    public void setContri_week(List<Person> contri_week) {
        this.contri_week = contri_week;
    }

    public List<Tiezi> getSticky_list() {
        if (sticky_list == null) {
            sticky_list = new ArrayList<>();
        }
        return sticky_list;
    }

    /**
     * The parameter is named stick_list but is assigned to sticky_list. Passing null makes the
     * next getSticky_list call create a fresh list.
     */
    public void setSticky_list(List<Tiezi> stick_list) {
        this.sticky_list = stick_list;
    }
}
