/*
 * Shows the current clock time and the battery level with charging state, kept live by a broadcast
 * receiver that the view registers itself. The constructor sets the time at once. After that, the
 * receiver updates the time on each minute tick and updates the battery icon on battery and
 * power-plug broadcasts. The owner must call unregister when done, since nothing else releases the
 * receiver.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.PowerIconView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BatteryAndTimeView extends LinearLayout {

    private PowerIconView powerIconView;
    private TextView tv_sys_time;
    private Activity mContext;
    private BroadcastReceiver mReceiver;

    public BatteryAndTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflate this view only from an Activity context; any other context makes this cast
        // throw.
        this.mContext = (Activity) context;

        // Inflated without a parent, so the root's layout parameters from the XML are dropped and
        // addView applies default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_batteryandtimeview, null);
        addView(view);

        powerIconView = (PowerIconView) findViewById(R.id.piv_power_icon);
        tv_sys_time = (TextView) findViewById(R.id.tv_sys_time);
        tv_sys_time.setText(new SimpleDateFormat("HH:mm").format(new Date()));

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    String time = new SimpleDateFormat("HH:mm").format(new Date());
                    tv_sys_time.setText(time);
                } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    //level 0-scale
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);
                    // Scaled to a percentage: level 37 with scale 50 gives 74; a missing scale
                    // defaults to 100.
                    powerIconView.setValue((level * 100) / scale);

                    //charging? BatteryManager.BATTERY_STATUS_CHARGING or BatteryManager.BATTERY_STATUS_FULL
                    int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // A full battery also counts as charging.
                    boolean isCharging = state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
                    powerIconView.setCharging(isCharging);
                } else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                    powerIconView.setCharging(true);
                } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                    powerIconView.setCharging(false);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Battery-changed is a sticky broadcast, so the current battery state arrives right after
        // registration; minute ticks reach only receivers registered in code like this one.
        context.registerReceiver(mReceiver, intentFilter);
    }

    public void unregister() {
        // Uses the same context that registered the receiver; a second call throws
        // IllegalArgumentException.
        mContext.unregisterReceiver(mReceiver);
    }
}
