/*
 * Wraps one ComicChoiceModel.TypeBean in a holder whose reference is fixed at construction and
 * returned unchanged.
 */
package com.privebex.huajianghu.model;

public class ComicTypeTitle {

    private final ComicChoiceModel.TypeBean typeBean;

    public ComicTypeTitle(ComicChoiceModel.TypeBean typeBean) {
        this.typeBean = typeBean;
    }

    public ComicChoiceModel.TypeBean getTypeBean() {
        return typeBean;
    }
}
