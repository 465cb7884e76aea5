/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package com.privebex.huajianghu.custominterface;

public interface ShareButtonClickListener {
    public void onShareButtonClickListener();
}
