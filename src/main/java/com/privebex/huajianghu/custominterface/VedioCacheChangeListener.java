/*
 * Callback signalling a cache list change with two boolean flags, isVedio and isCachePage.
 */
package com.privebex.huajianghu.custominterface;

public interface VedioCacheChangeListener {
    void onCacheListChanged(boolean isVedio, boolean isCachePage);
}
