/*
 * Lazily creates one shared instance of each of four download managers and, on each request, tries
 * to start this class as a started service. The getters are synchronized on the class, so
 * concurrent first calls still yield one instance. onDestroy backs up only the DownloadManager and
 * DownloadManager4Game2 lists.
 */
package com.privebex.huajianghu.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the download managers, one of each, made on first use. The first call also starts this
 * service, so that the process keeps running while downloads go on; when it ends, the video and
 * game states are saved.
 */
public class DownloadService extends Service {
    /**
     * Each stays null until its getter first runs, and onDestroy never clears them, so the
     * instances outlive the service.
     */
    private static DownloadManager DOWNLOAD_MANAGER;
    private static DownloadManager4Game DOWNLOAD_MANAGER4GAME;
    private static DownloadManager4Game2 DOWNLOAD_MANAGER4GAME2;
    private static DownloadManager4music DOWNLOAD_MANAGER4MUSIC;
    /**
     * Set only from a non-null startService result and cleared by onDestroy. A failed or refused
     * start therefore leaves it false, and the next getter call retries.
     */
    private static boolean started;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        startService(context);
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager();
        }
        return DOWNLOAD_MANAGER;
    }

    public static synchronized DownloadManager4Game getDownloadManager4Game(Context context) {
        startService(context);
        if (DOWNLOAD_MANAGER4GAME == null) {
            DOWNLOAD_MANAGER4GAME = new DownloadManager4Game();
        }
        return DOWNLOAD_MANAGER4GAME;
    }

    public static synchronized DownloadManager4Game2 getDownloadManager4Game2(Context context) {
        startService(context);
        if (DOWNLOAD_MANAGER4GAME2 == null) {
            DOWNLOAD_MANAGER4GAME2 = new DownloadManager4Game2();
        }
        return DOWNLOAD_MANAGER4GAME2;
    }

    public static synchronized DownloadManager4music getDownloadManager4music(Context context) {
        startService(context);
        if (DOWNLOAD_MANAGER4MUSIC == null) {
            DOWNLOAD_MANAGER4MUSIC = new DownloadManager4music();
        }
        return DOWNLOAD_MANAGER4MUSIC;
    }

    private static void startService(Context context) {
        if (!started && context != null) {
            // The application context is preferred so the Intent is not tied to a short-lived
            // Activity; if it is null, the given context is used.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                started = appContext.startService(new Intent(appContext, DownloadService.class)) != null;
            } catch (IllegalStateException e) {
                // Android 8+ refuses to start a service from the background; the managers work without it.
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service lives only as a started one.
        return null;
    }

    @Override
    public void onDestroy() {
        started = false;
        if (DOWNLOAD_MANAGER != null) {
            DOWNLOAD_MANAGER.backupDownloadInfoList();
        }
        if (DOWNLOAD_MANAGER4GAME2 != null) {
            DOWNLOAD_MANAGER4GAME2.backupDownloadInfoList();
        }
        super.onDestroy();
    }
}
