/*
 * Keeps one CountDownTimer that restarts itself: start replaces any running timer, each tick
 * updates endTimer once a second, and onFinish reports, posts the events and calls start again.
 * closeTimer cancels the chain and zeroes endTimer. All state is static, so there is one timer for
 * the whole process.
 */
package com.privebex.huajianghu.ui.my.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.ui.jianghu.event.FiveMinEvent;
import com.privebex.huajianghu.ui.jianghu.event.RestOnlineTimeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user's online timer: every five minutes online it reports to the server
 * (doFiveMin), posts the score it earned (FiveMinEvent) and starts the next five minutes
 * (RestOnlineTimeEvent). endTimer is the time left in the current period, in ms.
 */
public class TimerUtils {
    private static final long PERIOD = 5 * 60 * 1000;
    public static long endTimer;
    private static CountDownTimer timer;

    public static void startTimer() {
        // Posted to the main looper so the timer and its callbacks run on the main thread,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
        // Set right away so readers see a full period before the posted start has run.
        endTimer = PERIOD;
    }

    private static void start() {
        // Cancelling first keeps a second call from leaving two timers running.
        if (timer != null) {
            timer.cancel();
        }
        endTimer = PERIOD;
        timer = new CountDownTimer(PERIOD, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Two minutes in, for example, endTimer is about 180000.
                endTimer = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                endTimer = 0;
                new JianghuBusiness().doFiveMin(new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        EventBus.getDefault().post(new FiveMinEvent(Integer.parseInt(String.valueOf(response))));
                    }
                });
                EventBus.getDefault().post(new RestOnlineTimeEvent());
                start();
            }
        }.start();
    }

    public static void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        endTimer = 0;
    }
}
