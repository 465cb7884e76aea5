/*
 * Downloads files by URL on background threads, each with a progress notification that has a
 * cancel button. onStartCommand reads url, notifyId and mimetype extras, rejects a URL already in
 * map_downloadtask, picks a save path, posts the notification and starts a MyRunnable thread. The
 * URL-keyed map is the shared state: the cancel broadcast removes an entry, the download loop
 * stops once its URL is gone, and MyHandler removes it when the thread reports back. The service
 * runs in the foreground and stops itself only once the map is empty.
 */
package com.privebex.huajianghu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DownloadFileService extends Service {

	protected NotificationManager mNotificationManager;
	private static final int DOWN_ERROR = 0;
	private static final int DOWN_OK = 1;
	private static final int DOWN_CANCEL = 3;
	/**
	 * Used for both connect and read timeouts, in milliseconds: 10 seconds.
	 */
	private static final int TIMEOUT = 10 * 1000;
	/**
	 * Active downloads keyed by URL; presence means keep downloading, so removing an entry is how
	 * a download is cancelled.
	 */
	protected Map<String, DownloadInfo> map_downloadtask;
	public ButtonBroadcastReceiver bReceiver;
	public static final String ACTION_BUTTON = "com.privebex.notify.intent.action.ButtonClick";
	public static final String INTENT_BUTTONID_TAG = "ButtonId";
	public static final int BUTTON_CANCEL_ID = 1;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		map_downloadtask = new HashMap<String, DownloadInfo>();
		// 初始化广播接收类
		initButtonReceiver();
		// A placeholder notification under its own id keeps the service in the foreground;
		// stopService removes it once no task is left.
		startForeground(7981,new Notification());
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		if(intent!=null){
	      try {
	    	
		     
		  // Missing extras make getExtras() null; the exception is caught below and no task
		  // starts.
		  String mUrl = intent.getExtras().getString("url");
		  int mNotifyId = intent.getExtras().getInt("notifyId");
		  String mimetype = intent.getExtras().getString("mimetype");
		  
		// For a URL already running only a toast is shown; the new notifyId is ignored.
		if(map_downloadtask.containsKey(mUrl)){
			Toast.makeText(this, "已存在此下载任务", Toast.LENGTH_SHORT).show();
		}else{
		//建立本地文件
		
		String filename = new File(getUtf8Name(mUrl)).getName();
		// Names over 30 characters keep their first and last 10 with "..." between, so a
		// 40-character name becomes 23 characters.
		if(filename.length()>30){
			filename = filename.substring(0, 10)+"..."+filename.substring((filename.length()-10));
		}
		String savepath = null;
		// Without mounted external storage savepath stays null; the thread then fails opening the
		// file and reports DOWN_ERROR.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			File updateDir = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/huajianghu/download");
			// An existing file of the same name is overwritten, as the download opens it with
			// append false.
			File updateFile = new File(updateDir + "/" + filename);

			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}
			if (!updateFile.exists()) {
				
				try {
					updateFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			savepath =  updateDir + "/" + filename;
		}
		
		
		// 实例化Notification
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);

		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.notification_item_can_cancel);
		String name = getUtf8Name(mUrl);
		contentView.setTextViewText(R.id.notificationTitle, "正在下载"
				+ name);
		contentView.setTextViewText(R.id.notificationPercent,"0" + "%");
		contentView.setProgressBar(R.id.notificationProgress,
				100, 0, false);
		contentView.setViewVisibility(R.id.cancelbtn, View.VISIBLE);
		
		Intent buttonIntent = new Intent(ACTION_BUTTON);
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CANCEL_ID);
		buttonIntent.putExtra("downloadurl", mUrl);
		// Using notifyId as the request code keeps each download's PendingIntent separate;
		// FLAG_UPDATE_CURRENT refreshes the URL extra if an id repeats.
		PendingIntent intent_cancel = PendingIntent.getBroadcast(this, mNotifyId,
				buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
		contentView.setOnClickPendingIntent(R.id.cancelbtn, intent_cancel);
		                                                             
		mBuilder.setContent(contentView).setContentIntent(getDefalutIntent(2)).
		    setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
			.setTicker("开始下载")// 第一次提示消息的时候显示在通知栏上
			.setOngoing(true)// setOngoing为true,则是不可以抹掉的
			.setSmallIcon(R.drawable.downloadicon);
		Notification mNotification = mBuilder.build();
		// The progress notification cannot be swiped away; DOWN_OK and DOWN_ERROR replace this
		// flag with FLAG_AUTO_CANCEL.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		mNotificationManager.notify(mNotifyId, mNotification);
		
		DownloadInfo info = new DownloadInfo();
		info.setUrl(mUrl);
		info.setNotifyID(mNotifyId);
		info.setNotification(mNotification);
		info.setSavepath(savepath);
		info.setMimetype(mimetype);
		
		// Put in the map before the thread starts, so the loop's first check finds the task.
		map_downloadtask.put(mUrl, info);
		Runnable mRunnable = new MyRunnable(info);
		new Thread(mRunnable).start();
		
		}
	   }catch (Exception e) {
			e.printStackTrace();
	   }
	  
	  }
		return super.onStartCommand(intent, flags, startId);
	}

   

	private String getUtf8Name(String url) {
		// Takes the text after the last "/" and URL-decodes it as UTF-8, so ".../a%20b.apk" gives
		// "a b.apk"; if the charset is unsupported the raw text is kept.
		String tempname = url.substring(url.lastIndexOf("/")+1);
		String filename = null;
		try {
			filename  = URLDecoder.decode(tempname,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(filename==null){
			filename = tempname;
		}
		return filename;
	}
	
	/**
	 * 初始化按钮点击广播接收类
	 */
	public void initButtonReceiver() {
		bReceiver = new ButtonBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_BUTTON);
		// 注册广播
		registerReceiver(bReceiver, intentFilter);
	}
	
	 /**
	   * 广播接收类，用以触发按钮点击事件
	   *
	   */
	  public class ButtonBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_BUTTON)) {
				int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
				String downloadurl = intent.getStringExtra("downloadurl");
				switch (buttonId) {
				case BUTTON_CANCEL_ID:
					// Removing the URL is the whole cancel: the download thread notices on its
					// next read and cancels the notification itself.
					if(map_downloadtask.containsKey(downloadurl)){
						map_downloadtask.remove(downloadurl);
					}
					break;
				default:
					break;
				}
			}
		}
	  }

	@Override
	public void onDestroy() {
		// 删除广播接收类对象
		if (bReceiver != null) {
			unregisterReceiver(bReceiver);
		}
		super.onDestroy();
	}
	
	/**
	 * 获取默认的pendingIntent
	 */
	public PendingIntent getDefalutIntent(int flags) {
		// The caller's int is passed as the PendingIntent flags around an empty Intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(), flags);
		return pendingIntent;
	}
	

	/**
	 * 下载更新文件
	 */
	public long downloadUpdateFile(DownloadInfo downInfo) throws Exception {
		int down_step =1;// 提示step
		long totalSize;// 文件总大小
		long downloadCount =0;// 已经下载好的大小
		int updateCount = 0;// 已经显示的进度百分比

		
		// 创建连接
		URL url = new URL(downInfo.getUrl());
		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();
		httpURLConnection.setConnectTimeout(TIMEOUT);
		httpURLConnection.setReadTimeout(TIMEOUT);
		// "identity" asks for an uncompressed body, so getContentLength counts the same bytes the
		// loop reads.
		httpURLConnection.setRequestProperty("Accept-Encoding", "identity");

		totalSize = httpURLConnection.getContentLength();
		// Only 404 is checked here; other error codes make getInputStream throw, which also ends
		// in DOWN_ERROR.
		if (httpURLConnection.getResponseCode() == 404) {
			LogHelper.trace("404404404404404");
			throw new Exception("fail!");
		}
		InputStream is = httpURLConnection.getInputStream();
		File file = new File(downInfo.getSavepath());
		OutputStream outputStream = new FileOutputStream(file, false);
		byte buffer[] = new byte[1024];
		int readsize = 0;
		
		while ((readsize = is.read(buffer)) != -1) {

			// 任务已被取消
			if(!map_downloadtask.containsKey(downInfo.getUrl())){
				downloadCount = -1;
				mNotificationManager.cancel(downInfo.getNotifyID());
				break;
			}
			outputStream.write(buffer, 0, readsize);
			downloadCount += readsize;// 时时获取下载到的大小
			/**
			 * 每次增加1%
			 */
			if (updateCount == 0 || (downloadCount * 100 / totalSize - down_step) >= updateCount) {
				updateCount += down_step;
				Notification mNotification = downInfo.getNotification();
				mNotification.contentView.setTextViewText(R.id.notificationPercent,updateCount + "%");
				mNotification.contentView.setProgressBar(
						R.id.notificationProgress, 100, updateCount, false);
				mNotificationManager.notify(downInfo.getNotifyID(), mNotification);
				LogHelper.trace("laaaaaaaaaaaaaa");
			}
			

		}

		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		is.close();
		outputStream.close();
		// Bytes written, -1 if cancelled, 0 for an empty body; MyRunnable treats only positive
		// values as DOWN_OK.
		return downloadCount;
	}

	/**
	 * 获取更新文件的异步线程
	 */
	class MyRunnable implements Runnable {

		private DownloadInfo mDownInfo;
		private Handler mHandler;

		public MyRunnable(DownloadInfo downInfo) {
			mDownInfo = downInfo;
			// Built in the constructor, which runs in onStartCommand, so results are handled on
			// the main thread, not the download thread.
			mHandler = new MyHandler(mDownInfo);
		}

		@Override
		public void run() {
			Message message = new Message();
			try {
				long downloadSize = downloadUpdateFile(mDownInfo);
				if (downloadSize > 0) {
					// down success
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
	 * Sets the final notification state for one download and drops its task, so stopService can
	 * see whether others remain.
	 */
	class MyHandler extends Handler {
		private DownloadInfo mDownInfo;

		public MyHandler(DownloadInfo downInfo) {
			mDownInfo = downInfo;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PendingIntent pendingIntent;

			switch (msg.what) {
			case DOWN_ERROR:
				if(map_downloadtask.containsKey(mDownInfo.getUrl())){
					map_downloadtask.remove(mDownInfo.getUrl());
				}
				Notification notification1 = mDownInfo.getNotification();
				
				String filename = getUtf8Name(mDownInfo.getUrl());
				
				// Without a content intent the failed notification opens nothing, and the new flag
				// lets it be dismissed.
				notification1.contentIntent = null;
				notification1.contentView.setTextViewText(
						R.id.notificationTitle, filename + "下载失败，请检查网络连接");
				notification1.tickerText = "下载失败";
				notification1.flags = Notification.FLAG_AUTO_CANCEL;
				mNotificationManager.notify(
						mDownInfo.getNotifyID(), notification1);
				
					stopService();
				break;

			case DOWN_OK:
				if(map_downloadtask.containsKey(mDownInfo.getUrl())){
					map_downloadtask.remove(mDownInfo.getUrl());
				}
				File file = new File(mDownInfo.getSavepath());
				
				Uri uri = Uri.fromFile(file);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The mimetype extra decides which app can open the file when the notification is
				// tapped.
				intent.setDataAndType(uri, mDownInfo.getMimetype());
				pendingIntent = PendingIntent.getActivity(DownloadFileService.this,
						0, intent, 0);
				Notification notification = mDownInfo.getNotification();
				notification.contentIntent = pendingIntent;
				notification.contentView.setTextViewText(
						R.id.notificationTitle, file.getName()+" 下载完成，点击打开");
				notification.tickerText = "下载完成";
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotificationManager.notify(
						mDownInfo.getNotifyID(), notification);
				
					stopService();
			
				break;
			
			
			default:
				// Cancel path or empty body: drops the task and its notification.
				map_downloadtask.remove(mDownInfo.getUrl());
				mNotificationManager.cancel(mDownInfo.getNotifyID());
				stopService();
				break;
			}

		}
	};
	
	/**
	 * Stops only with no task left, so one download finishing does not end others still running.
	 */
	private void stopService() {
         if(map_downloadtask.isEmpty()){
        	 stopSelf(-1);
        	 stopForeground(true);
         }
	}

}
