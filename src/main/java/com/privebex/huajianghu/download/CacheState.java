package com.privebex.huajianghu.download;

/**
 * Three cache stages, from not started, through started, to ended.
 */
public enum CacheState {

    /**
     * 缓存状态：
     * <p/>
     * 未开始缓存
     */
    CacheState_NONE,
    /**
     * 开始缓存
     */
    CacheState_STARTED,
    /**
     * 缓存结束
     */
    CacheState_END;
}
