/*
 * Carries one boolean flag; the no-argument constructor leaves it false until setCache changes it,
 * and the other constructor sets it directly.
 */
package com.privebex.huajianghu.ui.home.event;

public class ShowCacheViewEvent {
    private boolean isCache;

    public ShowCacheViewEvent() {

    }

    public ShowCacheViewEvent(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }
}
