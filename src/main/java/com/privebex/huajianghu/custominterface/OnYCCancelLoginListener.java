/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package com.privebex.huajianghu.custominterface;

public interface OnYCCancelLoginListener {
    public void onYCCancelLogin();
}
