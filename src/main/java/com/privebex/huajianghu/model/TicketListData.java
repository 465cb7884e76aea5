/*
 * Bundles a list of Ticket products with a grade, an int rebate and a rebate_percent string. No
 * getter supplies a default, so products, grade and rebate_percent are null and rebate is 0 until
 * set. The list is stored and returned by reference.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class TicketListData {
    private List<Ticket> products;
    private String grade;
    private int rebate;
    private String rebate_percent;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public String getRebate_percent() {
        return rebate_percent;
    }

    public void setRebate_percent(String rebate_percent) {
        this.rebate_percent = rebate_percent;
    }

    public List<Ticket> getProducts() {
        return products;
    }

    public void setProducts(List<Ticket> products) {
        this.products = products;
    }
}
