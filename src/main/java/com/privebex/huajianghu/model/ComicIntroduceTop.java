/*
 * Wraps one ComicIntroduce.InfoBean in a holder whose reference is fixed at construction and may
 * be null.
 */
package com.privebex.huajianghu.model;

public class ComicIntroduceTop {

    private final ComicIntroduce.InfoBean info;

    public ComicIntroduceTop(ComicIntroduce.InfoBean info) {
        this.info = info;
    }

    public ComicIntroduce.InfoBean getInfo() {
        return info;
    }
}
