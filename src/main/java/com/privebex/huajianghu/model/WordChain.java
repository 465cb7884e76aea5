/*
 * One entry made of a title and the link it points to, both read-only.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class WordChain implements Serializable {
    private String title;
    private String link;

    public String getTitle() { return title; }
    public String getLink() { return link; }
}
