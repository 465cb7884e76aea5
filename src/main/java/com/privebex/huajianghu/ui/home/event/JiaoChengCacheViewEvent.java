/*
 * Carries one boolean flag; the no-argument constructor leaves it false until setCache changes it,
 * and the other constructor sets it directly.
 */
package com.privebex.huajianghu.ui.home.event;

public class JiaoChengCacheViewEvent {
    private boolean isCache;

    public JiaoChengCacheViewEvent() {

    }

    public JiaoChengCacheViewEvent(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }
}
