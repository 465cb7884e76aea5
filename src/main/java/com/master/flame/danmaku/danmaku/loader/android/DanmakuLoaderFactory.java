/*
 * Maps a source tag to a shared loader instance, comparing tags without regard to case, so "BILI"
 * and "bili" both return the same singleton.
 */
package com.master.flame.danmaku.danmaku.loader.android;

public class DanmakuLoaderFactory {

    public static String TAG_BILI="bili";
    public static String TAG_ACFUN="acfun";

    /**
     * A null or unrecognised tag matches neither branch and yields null, so callers must check the
     * result before using it.
     */
    public static MyLoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return BiliDanmakuLoader.instance();
        }
        if(TAG_ACFUN.equalsIgnoreCase(tag)){
            return AcFunDanmakuLoader.instance();
        }
        return null;
    }

}
