/*
 * Reports an app-load event for this device to a stats endpoint, either at once or at most once
 * per calendar day. sendLoaded picks the path. send posts the device serial, device type and
 * channel. The handler guards against overlapping posts with a shared static flag, and on a status
 * of "1" it stores today's date under the same key sendLoaded compares against.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class AppLoadUtils {

    /**
     * This flag is set in onStart and cleared in onFinish, so send returns early once a post has
     * started and until it finishes.
     */
    private static boolean isSending = false;

    public static void sendLoaded(final Context context, boolean isLatest) {
        try {
            if (isLatest) {
                send(context);
            } else {
                SharedPreferences appInfo = context.getSharedPreferences(
                        "appload", Context.MODE_APPEND);
                // The empty default never equals a formatted date, so a device that has never
                // reported always sends.
                String apploadtime = appInfo.getString("apploadtime", "");
                long current_milis = System.currentTimeMillis();
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                // This yields a yyyy-MM-dd string for the current day in the device's default time
                // zone, in the same format the success handler stores.
                String current_day = mSimpleDateFormat.format(current_milis);
                // Report at most once per day
                if (!current_day.equals(apploadtime)) {
                    send(context);
                }
            }
        } catch (Exception e) {

            // Any exception lands here and clears the flag so later calls are not blocked, for
            // example a null context on the daily path.
            isSending = false;
        }

    }

    private static void send(final Context context) {
        if (isSending) {
            return;
        }
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(1000 * 20);
        RequestParams params = new RequestParams();
        String deviceId = FileUtils.getDeviceID(context);
        params.put("serial_number", deviceId);
        params.put("device_type", "1");
        params.put("channel_id", ChannelUtil.getChannel(context));
        String url = "https://api.mobile.example/stat/app_load";

        http.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                isSending = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isSending = false;

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject obj = new JSONObject(content);
                        if (obj.has("status")) {
                            String status = obj.getString("status");
                            // Only a status of "1" records today. A failed request, bad JSON or
                            // any other status leaves the stored day unchanged, so the next call
                            // that day sends again.
                            if ("1".equals(status)) {
                                SharedPreferences appInfo = context
                                        .getSharedPreferences("appload",
                                                Context.MODE_APPEND);
                                Editor editor = appInfo.edit();
                                long current_milis = System.currentTimeMillis();
                                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                String current_day = mSimpleDateFormat
                                        .format(current_milis);
                                editor.putString("apploadtime", current_day);
                                editor.commit();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

}
