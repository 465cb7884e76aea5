/*
 * Holds a title String and an int drawableres, both set in the constructor and changeable by
 * setters, with no null or range checks.
 */
package com.privebex.huajianghu.model;

public class TitleTop {
    private String title;
    private int drawableres;

    public TitleTop(String title, int drawableres) {
        this.title = title;
        this.drawableres = drawableres;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawableres() {
        return drawableres;
    }

    public void setDrawableres(int drawableres) {
        this.drawableres = drawableres;
    }
}
