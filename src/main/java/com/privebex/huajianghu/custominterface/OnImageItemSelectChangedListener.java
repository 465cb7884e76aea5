/*
 * Single no-argument callback, OnImageItemSelectChanged, carrying no selection data itself.
 */
package com.privebex.huajianghu.custominterface;

public interface OnImageItemSelectChangedListener {
    void OnImageItemSelectChanged();
}
