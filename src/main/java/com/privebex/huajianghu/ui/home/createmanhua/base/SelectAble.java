/*
 * Lets a window or element report its window number and type constant.
 */
package com.privebex.huajianghu.ui.home.createmanhua.base;

public interface SelectAble {
    public int windowNum();

    public int elementType();
}
