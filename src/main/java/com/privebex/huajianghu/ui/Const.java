/*
 * Public statics only, read and written across screens; the mutable ones last as long as the
 * process. danmucolors is a final reference, but its entries can still be overwritten.
 */
package com.privebex.huajianghu.ui;

import android.os.Environment;

/**
 * Values the current screens share: temp and cache folders, the danmaku colours, and two flags
 * set by one screen for another to read.
 */
public class Const {

    /**
     * "1" when the splash ad's link asked for the course tab; HomeFragment reads it.
     */
    public static String ONClICK_EDU = "0";

    /**
     * Which purchase started the last WeChat pay request (1 power, 2 ticket, 3 vip, 4 and 5
     * course); WXPayEntryActivity posts it back with the result.
     */
    public static int payType = 0;

    /**
     * Computed once at class load from the external storage root; not final, so any code may
     * repoint it.
     */
    public static String CACHEPATH = Environment.getExternalStorageDirectory()
            + "/Android/data/com.privebex.huajianghu/cache/";

    /**
     * Ends in a slash, so callers append a file name directly.
     */
    public static final String IMAGE_TEMP_FILE_LOCATION = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/huajianghu/temp/";

    /**
     * Danmaku colours a VIP can pick; the first is the default.
     */
    public static final int[] danmucolors = {0xffffffff, 0xffff4040, 0xffff9900, 0xffffe600,
            0xff66cc33, 0xff33ccff, 0xff3366ff, 0xff9966ff, 0xffff66cc};
}
