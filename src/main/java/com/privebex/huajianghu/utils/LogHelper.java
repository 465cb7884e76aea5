/*
 * Writes debug messages to the log under the fixed tag.
 */
package com.privebex.huajianghu.utils;

import android.util.Log;

/**
 * Debug trace used by the older screens: writes the message to the log under one tag.
 */
public class LogHelper {

	private static final String TAG = "huajianghu";

	public static void trace(String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.d(TAG, String.valueOf(msg));
	}
}
