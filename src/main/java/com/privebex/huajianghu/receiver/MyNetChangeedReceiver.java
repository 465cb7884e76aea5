/*
 * Turns connectivity-change broadcasts into NetChangeEvent posts on the default EventBus, choosing
 * one of three states: connected but not on Wi-Fi, on Wi-Fi, or no network.
 */
package com.privebex.huajianghu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.privebex.huajianghu.receiver.event.NetChangeEvent;
import com.privebex.huajianghu.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

public class MyNetChangeedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored, so only connectivity changes produce an event.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // If NetUtils throws, the exception is printed and no event is posted for this
            // broadcast.
            try {
                if (NetUtils.isConnected(context)) {
                    // 当网络链接成功并且不是wifi的时候提示正在使用运营商网络
                    if (!NetUtils.isWifi(context)) {
                        EventBus.getDefault().post(new NetChangeEvent(NetChangeEvent.NET_NO_WIFI));
                    } else {//是wifi
                        EventBus.getDefault().post(new NetChangeEvent(NetChangeEvent.NET_WIFI));
                    }
                } else {//没有网络
                    EventBus.getDefault().post(new NetChangeEvent(NetChangeEvent.NET_NONE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
