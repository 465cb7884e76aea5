package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils 2's LogUtils, which no registry serves: writes to the Android log.
 */
public class LogUtils {

	private LogUtils() {
	}

	public static void e(String content, Throwable tr) {
		Log.e("xUtils", String.valueOf(content), tr);
	}
}
