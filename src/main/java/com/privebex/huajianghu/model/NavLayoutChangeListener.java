/*
 * Callback contract that receives a layout pass result: whether it changed, plus left, top, right
 * and bottom.
 */
package com.privebex.huajianghu.model;

public interface NavLayoutChangeListener {
    public void layout(boolean changed, int left, int top, int right, int bottom);
}
