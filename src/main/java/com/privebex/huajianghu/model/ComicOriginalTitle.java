/*
 * Immutable pair of a type name and an int show value, both set once in the constructor and only
 * read afterward.
 */
package com.privebex.huajianghu.model;

public class ComicOriginalTitle {

    private final String type_name;
    private final int show;

    public ComicOriginalTitle(String type_name, int show) {
        this.type_name = type_name;
        this.show = show;
    }

    public String getType_name() {
        return type_name;
    }

    public int getShow() {
        return show;
    }
}
