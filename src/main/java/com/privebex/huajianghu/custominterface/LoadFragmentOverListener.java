/*
 * Single no-argument callback, onLoadFragmentOver, for signalling that a load has finished.
 */
package com.privebex.huajianghu.custominterface;

public interface LoadFragmentOverListener {
    void onLoadFragmentOver();
}
