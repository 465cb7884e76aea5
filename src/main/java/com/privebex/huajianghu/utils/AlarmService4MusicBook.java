/*
 * Schedules a one-shot wake-up broadcast after a delay and, when it arrives, stops the book music
 * playback. alarm and cancel share the static mPendingIntent, so cancel only affects the most
 * recently scheduled alarm.
 */
package com.privebex.huajianghu.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;

public class AlarmService4MusicBook extends BroadcastReceiver {
    public static final String RECONNECT_ALARM4MUSICBOOK = "rocen_alarm4musicbook";
    private static PendingIntent mPendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        // Only intents carrying type "alarm" act; any failure while stopping is printed and
        // swallowed.
        if (type != null && type.equals("alarm")) {
            try {
                MusicController4Book.getInstance(context).stopPlayService();
                Log.d("wdy", "music stop 4 book");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void alarm(Context context, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(AlarmService4MusicBook.RECONNECT_ALARM4MUSICBOOK); //Action名称
        i.putExtra("type", "alarm");
        // The same action and request code give a matching PendingIntent, so a new alarm replaces
        // any earlier pending one.
        mPendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
        // time is a delay in milliseconds from wall-clock now; for example, 1800000 fires in 30
        // minutes.
        long triggerAtTime = System.currentTimeMillis() + time; //系统时间基础上
        // From API 19 set is inexact, so setExact keeps the stop on time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, mPendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, mPendingIntent);
        }

    }

    public static void cancel() {
        if (mPendingIntent != null) mPendingIntent.cancel();
    }
}
