/*
 * Wraps a list of ComicChoiceModel.RotBean as one item. It keeps the given list reference itself,
 * so later changes to that list show through getRot.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class ComicHeader {

    private final List<ComicChoiceModel.RotBean> rot;

    public ComicHeader(List<ComicChoiceModel.RotBean> rot) {
        this.rot = rot;
    }

    public List<ComicChoiceModel.RotBean> getRot() {
        return rot;
    }
}
