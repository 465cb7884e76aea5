/*
 * Sends debug lines to the Android log, under the fixed tag or a given one.
 */
package com.privebex.huajianghu.utils.library;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtil {
    private static final String TAG = "huajianghu";

    public static void d(String msg) {
        // String.valueOf turns a null msg into the text "null", so a null never reaches Log.d.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
