/*
 * Maps a type tag, ignoring case, to the shared bili or acfun loader; an unknown or null tag
 * returns null.
 */
package com.privebex.huajianghu.danmaku;

public class DanmakuLoaderFactory {

    public static String TAG_ACFUN = "acfun";

    public static String TAG_BILI = "bili";

    public static MyLoader create(String type) {
        if (TAG_BILI.equalsIgnoreCase(type)) return BiliDanmakuLoader.instance();
        if (TAG_ACFUN.equalsIgnoreCase(type)) return AcFunDanmakuLoader.instance();
        return null;
    }
}
