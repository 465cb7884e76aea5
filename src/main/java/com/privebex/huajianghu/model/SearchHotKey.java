/*
 * Holds one hot search keyword and its keyword_type, both read-only text.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class SearchHotKey implements Serializable {
    private String keyword;
    private String keyword_type;

    public String getKeyword() { return keyword; }
    public String getKeyword_type() { return keyword_type; }
}
