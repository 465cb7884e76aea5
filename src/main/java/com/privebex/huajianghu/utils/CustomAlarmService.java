/*
 * Cancels the stored pending alarm at most once and then clears the field, so a second call to
 * cancel does nothing.
 */
package com.privebex.huajianghu.utils;

import android.app.PendingIntent;

/**
 * Holds the app's pending alarm, if one was set, so it can be cancelled when the app closes.
 */
public class CustomAlarmService {
    private static PendingIntent mPendingIntent;

    public static void cancel() {
        if (mPendingIntent != null) {
            mPendingIntent.cancel();
            mPendingIntent = null;
        }
    }
}
