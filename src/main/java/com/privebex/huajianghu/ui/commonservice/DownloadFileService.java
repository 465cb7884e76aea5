/*
 * Downloads files by URL in a foreground service, one worker thread per new URL, and shows each
 * download's progress in its own notification with a cancel button. onStartCommand rejects a URL
 * that is already running, picks a save path, builds the notification and a DownloadFileInfo,
 * records it in map_downloadtask and starts a MyRunnable that calls downloadUpdateFile. The map is
 * the shared state: an entry means the task is active, and the cancel receiver removes entries,
 * which the download loop checks between chunks. The result goes to a MyHandler, which updates the
 * notification, opens the installer on success, sends an analytics event and stops the service
 * once no tasks remain.
 */
package com.privebex.huajianghu.ui.commonservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.DownloadFileInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DownloadFileService extends Service {

    public static final String ACTION_BUTTON = "com.privebex.notify.intent.action.ButtonClick"; // 按钮点击事件对应的ACTION
    public ButtonBroadcastReceiver bReceiver; // 自定义的按钮点击事件接收器
    public static final int BUTTON_CANCEL_ID = 1;
    public static final String INTENT_BUTTONID_TAG = "ButtonId"; // 显示第几个按钮点击
    /**
     * Message codes sent from MyRunnable to MyHandler; any code other than DOWN_OK and DOWN_ERROR,
     * including DOWN_CANCEL, takes the handler's default branch.
     */
    private final static int DOWN_ERROR = 0;
    private final static int DOWN_OK = 1;
    private final static int DOWN_CANCEL = 3;
    private final static int TIMEOUT = 10 * 1000;// 设置超时为10秒
    protected NotificationManager mNotificationManager;
    /**
     * Keyed by download URL. Entries are added on the main thread and removed by the handler or
     * the cancel receiver, and the worker thread reads the map on every chunk, so removing a key
     * is how a running download is told to stop.
     */
    protected Map<String, DownloadFileInfo> map_downloadtask;

    /**
     * Built inside MyRunnable's constructor, which runs in onStartCommand on the main thread, so
     * handleMessage runs on the main thread and may touch notifications and start activities.
     */
    class MyHandler extends Handler {
        private DownloadFileInfo mDownInfo;

        public MyHandler(DownloadFileInfo mDownInfo) {
            this.mDownInfo = mDownInfo;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Removing the task before stopService matters: stopService only stops the service
                // when the map is empty.
                case DOWN_OK:
                    if (map_downloadtask.containsKey(mDownInfo.getUrl()))
                        map_downloadtask.remove(mDownInfo.getUrl());
                    File f = new File(mDownInfo.getSavepath());
                    Uri uri = Uri.fromFile(f);
                    Intent open = new Intent(Intent.ACTION_VIEW);
                    open.setDataAndType(uri, mDownInfo.getMimetype());
                    // Tapping the finished notification opens the file with the MIME type passed
                    // in the start intent, while the lines below open the installer right away
                    // with the APK type.
                    PendingIntent pendingIntent = PendingIntent.getActivity(DownloadFileService.this, 0, open, 0);
                    Notification notification_suc = mDownInfo.getNotification();
                    notification_suc.contentIntent = pendingIntent;
                    notification_suc.contentView.setTextViewText(R.id.notificationTitle, f.getName() + " 下载完成，点击打开");
                    notification_suc.tickerText = "下载完成";
                    /*
                    增加安装
                     */
                    Uri uritwo;
                    Intent open_two = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        open_two.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        uritwo = FileProvider.getUriForFile(DownloadFileService.this, "com.privebex.huajianghu.fileprovider", f);
                        open_two.setDataAndType(uritwo, "application/vnd.android.package-archive");
                    } else {
                        open_two.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                        open_two.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Called from a Service, so FLAG_ACTIVITY_NEW_TASK is set in both branches.
                    startActivity(open_two);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("state", "success");
                    MobclickAgent.onEvent(DownloadFileService.this, "game_web_download", map);
                    notification_suc.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(mDownInfo.getNotifyID(), notification_suc);
                    stopService();
                    break;
                case DOWN_ERROR:
                    if (map_downloadtask.containsKey(mDownInfo.getUrl()))
                        map_downloadtask.remove(mDownInfo.getUrl());
                    Notification notification_err = mDownInfo.getNotification();
                    String urlName_e = getUtf8Name(mDownInfo.getUrl());
                    // No tap action on failure; auto-cancel lets the user swipe the notification
                    // away.
                    notification_err.contentIntent = null;
                    notification_err.contentView.setTextViewText(R.id.notificationTitle, urlName_e + "下载失败，请检查网络连接");
                    notification_err.tickerText = "下载失败";
                    HashMap<String, String> map_e = new HashMap<String, String>();
                    map_e.put("state", "failed");
                    MobclickAgent.onEvent(DownloadFileService.this, "game_web_download", map_e);
                    notification_err.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(mDownInfo.getNotifyID(), notification_err);
                    stopService();
                    break;
                default:
                    // Reached for DOWN_CANCEL. The receiver has usually removed the entry already,
                    // so this remove may do nothing; the progress notification is cancelled here
                    // as well as in the loop.
                    map_downloadtask.remove(mDownInfo.getUrl());
                    mNotificationManager.cancel(mDownInfo.getNotifyID());
                    stopService();
                    break;
            }
        }
    }

    class MyRunnable implements Runnable {
        private DownloadFileInfo mDownInfo;
        private Handler mHandler;

        public MyRunnable(DownloadFileInfo mDownInfo) {
            this.mDownInfo = mDownInfo;
            this.mHandler = new MyHandler(mDownInfo);
        }

        @Override
        public void run() {
            // Any exception from downloadUpdateFile, including a bad URL, a 404, a timeout or a
            // null save path, becomes DOWN_ERROR. A result of 0, an empty body, is reported as a
            // cancel, the same as -1.
            Message message = new Message();
            try {
                long result = downloadUpdateFile(mDownInfo);
                if (result > 0) {
                    message.what = DOWN_OK;
                    mHandler.sendMessage(message);
                } else {
                    message.what = DOWN_CANCEL;
                    mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWN_ERROR;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Streams the response body into the save path, overwriting any existing file. Returns the
     * number of bytes written, or -1 if the task was removed from the map during the download.
     * Exceptions pass to MyRunnable.
     */
    public long downloadUpdateFile(DownloadFileInfo mDownInfo) throws Exception {
        long totalSize;
        long downloadCount = 0;
        int updateCount = 0;
        HttpURLConnection conn;
        URL url = new URL(mDownInfo.getUrl());
        conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // Requesting identity encoding keeps the transfer uncompressed, so getContentLength
        // matches the bytes that are written and counted for the percentage.
        conn.setRequestProperty("Accept-Encoding", "identity");
        totalSize = conn.getContentLength();
        int responseCode = conn.getResponseCode();
        // Only 404 is rejected here. Other error codes make getInputStream throw, which also ends
        // in DOWN_ERROR.
        if (responseCode == 404)
            throw new Exception("fail!");
        InputStream is = conn.getInputStream();
        File file = new File(mDownInfo.getSavepath());
        FileOutputStream fos = new FileOutputStream(file, false);
        int read;
        byte[] buffer = new byte[1024];
        while ((read = is.read(buffer)) != -1) {
            // Checked once per 1024-byte read, so a cancel takes effect after at most one more
            // chunk. The partial file stays on disk.
            if (!map_downloadtask.containsKey(mDownInfo.getUrl())) {
                downloadCount = -1;
                mNotificationManager.cancel(mDownInfo.getNotifyID());
                break;
            }
            fos.write(buffer, 0, read);
            downloadCount += read;
            // The first chunk always shows 1%. After that the shown value rises by at most one per
            // chunk, once floor(downloaded*100/total)-1 reaches it. For example, with total 10000
            // and 300 bytes downloaded, 300*100/10000 = 3 and 3-1 = 2 >= 1, so it becomes 2%. This
            // limits how often notify is called.
            if (updateCount == 0 || (downloadCount * 100 / totalSize) - 1 >= updateCount) {
                updateCount++;
                // The notification object shared through DownloadFileInfo is changed in place and
                // posted again under the same id, replacing the earlier one.
                Notification notify = mDownInfo.getNotification();
                notify.contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");
                notify.contentView.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
                mNotificationManager.notify(mDownInfo.getNotifyID(), notify);
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        is.close();
        fos.close();
        return downloadCount;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        map_downloadtask = new HashMap<>();
        initButtonReceiver();
        // 启动前台service,让系统知道，此service比较重要，不要做易被杀掉
        startForeground(7981, new Notification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url;
        int notifyId;
        // With the default START_STICKY result, the system can restart the service with a null
        // intent; that case starts nothing.
        if (intent != null) {
            try {
                // An intent without extras throws NullPointerException here, which the outer catch
                // swallows.
                url = intent.getExtras().getString("url");
                notifyId = intent.getExtras().getInt("notifyId");
                String mimetype = intent.getExtras().getString("mimetype");
                if (map_downloadtask.containsKey(url)) {
                    Toast.makeText(DownloadFileService.this, "已存在此下载任务", Toast.LENGTH_SHORT).show();
                    /*
                    已经存在此下载任务
                     */
                } else {
                    String savepath = null;
                    String fileName = getUtf8Name(url);
                    // Long names are shortened to the first 10 characters, "...", and the last 10.
                    // A 40-character name becomes 23 characters, used both for the file on disk
                    // and for its path.
                    if (fileName.length() > 30)
                        fileName = fileName.substring(0, 10) + "..." + fileName.substring(fileName.length() - 10);
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/download");
                        File savefile = new File(path + "/" + fileName);
                        // A decoded name containing "../" or a slash can resolve outside the
                        // download folder. It is rejected by throwing, which the outer catch
                        // swallows, so no task is created.
                        if (!savefile.getCanonicalPath().startsWith(path.getCanonicalPath() + File.separator)) {
                            throw new IOException("invalid file name: " + fileName);
                        }
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        if (!savefile.exists()) {
                            try {
                                savefile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // If external storage is not mounted, savepath stays null and the worker
                        // fails when it opens the file, giving the failure notification.
                        savepath = path + "/" + fileName;
                    }
                    NotificationCompat.Builder builderProgress = new NotificationCompat.Builder(DownloadFileService.this);
                    RemoteViews remoteviewsProgress = new RemoteViews(getPackageName(), R.layout.notification_item_can_cancel);
                    remoteviewsProgress.setTextViewText(R.id.notificationTitle, "正在下载" + getUtf8Name(url));
                    remoteviewsProgress.setTextViewText(R.id.notificationPercent, "0%");
                    remoteviewsProgress.setProgressBar(R.id.notificationProgress, 100, 0, false);
                    remoteviewsProgress.setViewVisibility(R.id.cancelbtn, View.VISIBLE);
                    Intent intentBtn = new Intent(ACTION_BUTTON);
                    intentBtn.putExtra(INTENT_BUTTONID_TAG, BUTTON_CANCEL_ID);
                    intentBtn.putExtra("downloadurl", url);
                    // Using notifyId as the request code keeps one PendingIntent per download.
                    // With FLAG_UPDATE_CURRENT, two tasks with the same notifyId would share one,
                    // and its extras would carry the later URL.
                    PendingIntent intent_btn = PendingIntent.getBroadcast(DownloadFileService.this, notifyId, intentBtn, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteviewsProgress.setOnClickPendingIntent(R.id.cancelbtn, intent_btn);
                    builderProgress.setContent(remoteviewsProgress)
                            .setContentIntent(getDefalutIntent(2)).
                            setWhen(System.currentTimeMillis()).setTicker("开始下载").setOngoing(true).setSmallIcon(R.drawable.downloadicon);
                    Notification down_notification = builderProgress.build();
                    down_notification.flags = Notification.FLAG_ONGOING_EVENT;
                    mNotificationManager.notify(notifyId, down_notification);
                    DownloadFileInfo info = new DownloadFileInfo();
                    info.setUrl(url);
                    info.setNotifyID(notifyId);
                    info.setNotification(down_notification);
                    info.setSavepath(savepath);
                    info.setMimetype(mimetype);
                    // The task is put in the map before the thread starts, so the loop's first
                    // membership check sees it.
                    map_downloadtask.put(url, info);
                    MyRunnable runnable = new MyRunnable(info);
                    new Thread(runnable).start();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("state", "begin");
                    MobclickAgent.onEvent(DownloadFileService.this, "game_web_download", map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing button id falls back to 0 and is ignored. Removing the URL only signals
            // the worker; the notification and service cleanup happen in the download loop and the
            // handler.
            if (intent.getAction().equals(ACTION_BUTTON)) {
                int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                String downurl = intent.getStringExtra("downloadurl");
                if (buttonId == BUTTON_CANCEL_ID) {
                    if (map_downloadtask.containsKey(downurl))
                        map_downloadtask.remove(downurl);
                }
            }
        }
    }

    /*
    初始化广播接收器
     */
    public void initButtonReceiver() {
        bReceiver = new ButtonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BUTTON);
        // Registered at runtime for the service's lifetime and paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(bReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        if (bReceiver != null) {
            unregisterReceiver(bReceiver);  //取消注册广播接收器
        }
        super.onDestroy();
    }

    /**
     * Creates an activity PendingIntent with an empty Intent and request code 1; the argument is
     * passed on as the PendingIntent flags.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    /**
     * Takes the text after the last '/', or the whole string if there is none, and URL-decodes it
     * as UTF-8. For example, ".../a%20b.apk" gives "a b.apk". If UTF-8 is not supported, the raw
     * segment is returned instead.
     */
    private String getUtf8Name(String url) {
        String urlName = url.substring(url.lastIndexOf("/") + 1);
        try {
            urlName = URLDecoder.decode(urlName, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            urlName = null;
        }
        if (urlName != null)
            return urlName;
        else {
            urlName = url.substring(url.lastIndexOf("/") + 1);
            return urlName;
        }
    }

    /**
     * Called after each finished, failed or cancelled task. It keeps the service running while
     * other downloads remain in the map. stopSelf(-1) is the same as stopSelf(), so it stops
     * regardless of later start ids.
     */
    private void stopService() {
        if (map_downloadtask.isEmpty()) {
            stopSelf(-1); //立即销毁服务
            stopForeground(true);
        }
    }
}
