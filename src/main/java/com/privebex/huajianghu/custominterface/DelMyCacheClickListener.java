/*
 * Declares one callback that passes a cacheID string to the implementer.
 */
package com.privebex.huajianghu.custominterface;

public interface DelMyCacheClickListener {
    public void onDelMyCacheClicked(String cacheID);
}
