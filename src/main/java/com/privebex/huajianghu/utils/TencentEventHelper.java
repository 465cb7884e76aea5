/*
 * Sends a custom key-value event through StatService and ignores any exception it throws. The
 * two-argument form sends null properties.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

public class TencentEventHelper {

	public static void sendEvent(Context context, String eventID,
			Properties props) {
		try {
			StatService.trackCustomKVEvent(context, eventID, props);
		} catch (Exception e) {
		}
	}
	public static void sendEvent(Context context, String eventID
			) {
		sendEvent(context, eventID, null);
	}
}
