/*
 * Runs once per process before any screen: stores the application context in a static, then sets
 * up Universal Image Loader with defaults, initialises JPush and registers two receivers for the
 * life of the process.
 */
package com.privebex.huajianghu.ui;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privebex.huajianghu.receiver.MyNetChangeedReceiver;
import com.privebex.huajianghu.utils.AlarmService4MusicBook;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application. Keeps the application context that the code reaches through
 * getContext(), readies the image loader and push, and registers the receivers the app relies
 * on: network changes (posted as NetChangeEvent) and the audiobook sleep timer.
 */
public class HuajianghuApplication extends Application {
    private static Context context;

    /**
     * Null until onCreate runs; it is the application context, not an activity, so holding it
     * keeps no screen alive.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so code reached from the later init steps can already use getContext().
        context = getApplicationContext();
        // The danmaku icons and the video screens load through Universal Image Loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
        // Registered on the application and never unregistered, so it hears every connectivity
        // broadcast while the process lives.
        registerReceiver(new MyNetChangeedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Listens only for the RECONNECT_ALARM4MUSICBOOK action that AlarmService4MusicBook
        // defines.
        registerReceiver(new AlarmService4MusicBook(), new IntentFilter(AlarmService4MusicBook.RECONNECT_ALARM4MUSICBOOK));
    }
}
