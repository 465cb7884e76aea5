/*
 * Serves only as an outer class for two nested Serializable types; RotBean has no fields.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ComicChoiceModel implements Serializable {

    public static class RotBean implements Serializable {
    }

    /**
     * One type entry: an int show flag, a type string, a type id and a display name, all
     * read-only.
     */
    public static class TypeBean implements Serializable {
        private int show;
        private String type;
        private String type_id;
        private String type_name;

        public int getShow() { return show; }
        public String getType() { return type; }
        public String getType_id() { return type_id; }
        public String getType_name() { return type_name; }
    }
}
