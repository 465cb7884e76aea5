/*
 * Single callback, layout, taking a changed flag and four int values.
 */
package com.privebex.huajianghu.custominterface;

public interface NavLayoutChangeListener {
    void layout(boolean changed, int l, int t, int r, int b);
}
