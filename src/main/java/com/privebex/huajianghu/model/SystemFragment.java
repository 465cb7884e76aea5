/*
 * Backs the settings screen: it inflates the layout, wires every row, toggle and the logout button
 * to onClick, and shows the stored 3G-download flag and the push-stopped state as on/off toggle
 * images. Cache sizing and cache wiping run on worker threads that only post message codes to
 * mHandler, which then updates tv_cachesize or shows a toast on the main thread. The update row
 * asks the update SDK for version info, then either opens a local package in the installer or
 * posts a bundle to handler, which opens UpdateActivity. changeToThisFragment refreshes the cache
 * size and the logout button's visibility.
 */
package com.privebex.huajianghu.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.my.activity.CallUsActivity;
import com.privebex.huajianghu.ui.my.activity.DimenCodeActivity;
import com.privebex.huajianghu.ui.my.activity.FeedBackActivity;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.ui.my.activity.PrivatePolicyActivity;
import com.privebex.huajianghu.activity.UpdateActivity;
import com.privebex.huajianghu.ui.my.activity.VersionInfoActivity;
import com.privebex.huajianghu.service.UpdateService;
import com.privebex.huajianghu.utils.DataCleanManager;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.GetFileSizeUtil;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.File;

public class SystemFragment extends Fragment implements View.OnClickListener{
	private ImageView togglebtnDownLoadIn3g,togglebtnReceivePush;
	/**
	 * In-memory copy of the "isDownLoadIn3g" preference; toggleisDownLoadIn3g flips it and writes
	 * it back, so the two stay equal.
	 */
	private boolean isDownLoadIn3g;
	private SharedPreferences configPreferences;
	private TextView tv_cachesize;
	private LinearLayout ll_wipeCache,ll_privatePolicy,ll_feedBack,ll_copyright,ll_updateVer,ll_dimencode,ll_callus;
	
	/**
	 * Receives update-check results as a Bundle; its "update" flag picks between the up-to-date
	 * toast and opening UpdateActivity with the whole bundle as extras.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			Bundle b = msg.getData();
			if(b != null)
			{
				// getBoolean returns false when the key is absent, so a bundle without "update"
				// shows the up-to-date toast.
				boolean update = b.getBoolean("update");
				//fragment 未附着到 activity 时不进行操作
				if (getActivity() == null) 
				{
					return;
				}
				if(!update)
				{
					Toast.makeText(getActivity(), "已经是最新的版本了", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = new Intent(getActivity(), UpdateActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
			super.handleMessage(msg);
		}
	};
	
	
	//设置缓存相关
	private Handler mHandler = new Handler()
	{
		// Message codes: 0 puts the msg.obj text into tv_cachesize, 1 blanks it, 2 means no
		// external storage, 3 means cleaning succeeded, 4 means there was nothing to clean; worker
		// threads post here because views may only be touched on the main thread.
		@Override
		public void handleMessage(Message msg) 
		{
			// Threads may post after the fragment is detached or before the view exists; the
			// message is dropped then, so Toast never gets a null context.
			if(getActivity() == null || tv_cachesize == null)
			{
				return;
			}
			
			if(msg.what==0){
				String showstr=(String) msg.obj;
				tv_cachesize.setText(showstr);
			}else if(msg.what==1){
				if (tv_cachesize!=null) {
					tv_cachesize.setText("");
				}
			}else if(msg.what==2){
				Toast.makeText(getActivity(), "SD卡不存在", Toast.LENGTH_SHORT).show();
			}else if(msg.what==3){
				Toast.makeText(getActivity(), "清理缓存成功", Toast.LENGTH_SHORT).show();
				tv_cachesize.setText("无缓存");
			}else if(msg.what==4){
				Toast.makeText(getActivity(), "没有缓存数据", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Button mBtnLogout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_system, container, false);
		// Private "config" store; it is read here and written only by toggleisDownLoadIn3g.
		configPreferences=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		isDownLoadIn3g=configPreferences.getBoolean("isDownLoadIn3g", false);//默认不打开在3G网络下下载功能
		
		togglebtnDownLoadIn3g=(ImageView) view.findViewById(R.id.iv_network);
		togglebtnReceivePush=(ImageView) view.findViewById(R.id.iv_push);
		
		ll_wipeCache=(LinearLayout) view.findViewById(R.id.ll_wipeCache);
		ll_privatePolicy=(LinearLayout) view.findViewById(R.id.ll_privatePolicy);
		ll_feedBack=(LinearLayout) view.findViewById(R.id.ll_feedBack);
		ll_copyright=(LinearLayout) view.findViewById(R.id.ll_copyright);
		ll_updateVer=(LinearLayout) view.findViewById(R.id.ll_updateVer);
		ll_dimencode = (LinearLayout) view.findViewById(R.id.ll_dimencode);
		ll_callus = (LinearLayout) view.findViewById(R.id.ll_callus);
		
		ll_wipeCache.setOnClickListener(this);
		ll_privatePolicy.setOnClickListener(this);
		ll_feedBack.setOnClickListener(this);
		ll_copyright.setOnClickListener(this);
		ll_updateVer.setOnClickListener(this);
		ll_dimencode.setOnClickListener(this);
		ll_callus.setOnClickListener(this);
		
		tv_cachesize=(TextView) view.findViewById(R.id.wipeCacheSize);
		
		// Runs before mBtnLogout is assigned below, so on this first call setLogoutBtnVisible
		// finds it null and leaves the button as inflated.
		changeToThisFragment();
		
		if(isDownLoadIn3g)
			togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnon);
		else
			togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnoff);
		
		
		// Push-state calls are wrapped; if one throws, the push toggle keeps whatever image the
		// layout gave it.
		try {
			if(!JPushInterface.isPushStopped(getActivity()))
				togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnon);
			else
				togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnoff);
		} catch (Exception e) {
		}
		
		togglebtnDownLoadIn3g.setOnClickListener(this);
		togglebtnReceivePush.setOnClickListener(this);
		
		mBtnLogout = (Button)view.findViewById(R.id.btn_logout);
		mBtnLogout.setOnClickListener(this);
		return view;
	}
	/**
	 * 设置缓存的大小信息
	 */
	private void setCacheSize(){
		/**
		 * 展示到系统设置中的
		 */
		Thread thread=new Thread(new Runnable() {
			public void run() {
				try {

					if(FileUtils.isExternalStorageAvailable()){
						// Only the top level of external storage is scanned, for a directory named
						// "huajianghucache".
						File[] filelist=Environment.getExternalStorageDirectory().listFiles();
						// Example with three entries where index 1 is the cache directory: its
						// formatted size is posted as code 0 and the thread returns; with no
						// match, the check at i == 2 posts "无缓存". An empty listing posts nothing.
						for(int i=0;i<filelist.length;i++){
							if(filelist[i].isDirectory()&&filelist[i].getName().equals("huajianghucache")){
								/**
								 * 得到缓存目录的大小
								 */
								try {
									// If measuring or formatting fails, code 1 is posted and the
									// label is blanked.
									long cachesize=GetFileSizeUtil.getInstance().getFileSize(filelist[i]);
									String cachesizestr=GetFileSizeUtil.getInstance().FormetFileSize(cachesize);
									Message message=new Message();
									message.what=0;
									message.obj=cachesizestr;
									mHandler.sendMessage(message);
									return;
								} catch (Exception e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(1);
									return;
								}
							}
							// Reached only when no earlier entry matched, because a match returns.
							if(i==filelist.length-1){
								Message message=new Message();
								message.what=0;
								message.obj="无缓存";
								mHandler.sendMessage(message);
							}
						}
					}else{
						Message message=new Message();
						message.what=0;
						message.obj="无缓存";
						mHandler.sendMessage(message);
					}

				} catch (Exception e) {

				}
			}
		});
		thread.start();
	}

	
	@Override
	public void onClick(View v) {
		// Each navigation row starts its activity and then calls FlingActivity.startPrepare with
		// DIRECTION_RIGHT.
		switch (v.getId()) {
		case R.id.iv_network:
			toggleisDownLoadIn3g();
			break;
		case R.id.iv_push:
			toggleisreceivePush();
			break;
		case R.id.ll_wipeCache:
			dowipeCache();
			break;
		case R.id.ll_privatePolicy:
			startActivity(new Intent(getActivity(), PrivatePolicyActivity.class));
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			break;
		case R.id.ll_feedBack:
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			break;
		case R.id.ll_copyright:
			startActivity(new Intent(getActivity(), VersionInfoActivity.class));
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			break;
		case R.id.ll_updateVer:
			// While UpdateService.isUpdate is true, no check is made and only the toast below is
			// shown.
			if (!UpdateService.isUpdate) {
				BDAutoUpdateSDK.cpUpdateCheck(getActivity(), new CPCheckUpdateCallback(){
					public void onCheckUpdateCallback(AppUpdateInfo info,AppUpdateInfoForInstall infoForInstall){
						// AppUpdateInfo 为版本信息，可能为null，表示当前版本已是最新版无需更新
						// AppUpdateInfoForInstall 为已下载到本地的安装包信息，可能为null，表示本地没有可用的安装包
						
 						if (info == null && infoForInstall == null){
							Toast toast = Toast.makeText(getActivity(), "已经在更新版本了哦，亲！", Toast.LENGTH_SHORT);
							toast.show();
						}
 						else{
							if (infoForInstall != null) {//本地已有安装包，直接安装
								try {
									Toast toast = Toast.makeText(getActivity(), "本地已有最新包，将从本地安装。", Toast.LENGTH_SHORT);
									toast.show();
									// The local file is opened with ACTION_VIEW and the
									// package-archive MIME type, so the system installer handles
									// it.
									File updateDir = new File(infoForInstall.getInstallPath());
	
									Uri uri = Uri.fromFile(updateDir);
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(uri, "application/vnd.android.package-archive");
									startActivity(intent);
								} catch (Exception e) {
									// If launching the installer throws and remote info exists,
									// the same bundle as the no-local-package branch is posted, so
									// handler opens UpdateActivity.
									if (info != null) {
										Message msg = new Message();
										Bundle b = new Bundle();
										b.putBoolean("update", true);
										b.putInt("versionCode", info.getAppVersionCode());
										b.putString("url", info.getAppPath());//apk的地址
										b.putString("updateinfo", info.getAppChangeLog());
										b.putString("versionName", info.getAppVersionName());
										b.putParcelable("baiduAppUpdateInfo", info);
										msg.setData(b);
										handler.sendMessage(msg);
									}
								}
							} else {
								//发现更新提示弹窗
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putBoolean("update", true);
								// info is non-null here: the both-null case was handled above, and
								// infoForInstall is null on this branch.
								b.putInt("versionCode", info.getAppVersionCode());
								b.putString("url", info.getAppPath());
								b.putString("updateinfo", info.getAppChangeLog());
								b.putString("versionName", info.getAppVersionName());
								b.putParcelable("baiduAppUpdateInfo", info);
								msg.setData(b);
								handler.sendMessage(msg);
							}
						}
					}
				});
			} else {
				Toast toast = Toast.makeText(getActivity(), "已经在更新版本了哦，亲！", Toast.LENGTH_SHORT);
				toast.show();
			}	
			break;
		case R.id.ll_dimencode:
			startActivity(new Intent(getActivity(), DimenCodeActivity.class));
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			break;
		case R.id.ll_callus:
			startActivity(new Intent(getActivity(), CallUsActivity.class));
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			break;
			// Logout runs first, then the host is cast to MainActivity; the cast throws if the
			// host is any other activity.
			case R.id.btn_logout:
			doLogout();
			((MainActivity)getActivity()).setdefaultredpoint();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Flips the flag, swaps the image and persists the value with commit, which writes
	 * synchronously.
	 */
	private void toggleisDownLoadIn3g(){
		if(isDownLoadIn3g){
			isDownLoadIn3g=false;
			togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnoff);

		}else {
			isDownLoadIn3g=true;
			togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnon);

		}
		configPreferences.edit().putBoolean("isDownLoadIn3g", isDownLoadIn3g).commit();
	}

	private void toggleisreceivePush(){
		try {
			// State is read from JPushInterface each time, so the toggle inverts the library's
			// actual state; if a call throws, the image is not changed.
			if(!JPushInterface.isPushStopped(getActivity())){
				JPushInterface.stopPush(getActivity());
				togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnoff);
			}
			else {
				JPushInterface.resumePush(getActivity());
				togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnon);
			}
		} catch (Exception e) {
		}
	}
	
	
	
	/**
	 * 清理缓存目录
	 */
	private void dowipeCache(){
		Thread thread=new Thread(new Runnable() {
			@Override
			public void run() {
				if(FileUtils.isExternalStorageAvailable()){
					File[] filelist=Environment.getExternalStorageDirectory().listFiles();
					// The null check covers listFiles returning null; in that case nothing is
					// posted.
					for(int i=0;filelist!=null&&i<filelist.length;i++){
						// Because && short-circuits, cleanCustomFileDir runs only on the matching
						// directory; true posts 3 and stops. A false result keeps scanning, and
						// reaching the last entry posts 4, as with no match.
						if(filelist[i].isDirectory()&&filelist[i].getName().equals("huajianghucache")
								&& DataCleanManager.cleanCustomFileDir(filelist[i])){
							mHandler.sendEmptyMessage(3);
							return;
						}
						if(i==filelist.length-1){
							mHandler.sendEmptyMessage(4);
						}
					}
				}else{
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}
	
	 /**
	  * Public so the host can refresh the screen on switching to it; the cache size arrives
	  * asynchronously through mHandler.
	  */
	 public void  changeToThisFragment(){
 		setCacheSize();
 		setLogoutBtnVisible();
 	}
	 
	 private void setLogoutBtnVisible()
	 {
		 // The field is null until onCreateView finds the button, and the call from onCreateView
		 // happens before that.
		 if (mBtnLogout != null)  
			{
				// The button is shown only when the stored user has a non-empty GuID;
				// TextUtils.isEmpty also treats null as empty.
				XLUser xlUser = UserHelper.readUserInfo(getActivity());
				if(!TextUtils.isEmpty(xlUser.getGuID()))
				{
					mBtnLogout.setVisibility(View.VISIBLE);
					mBtnLogout.setOnClickListener(this);
				}
				else
				{
					mBtnLogout.setVisibility(View.GONE);
				}
			}
	 }
	 
	 private void doLogout()
	 {
		 // Clears the stored user and hides the button; the host is told to show the login only
		 // when it is a MainActivity.
		 UserHelper.clear(getActivity());
		 mBtnLogout.setVisibility(View.GONE);
		 if (getActivity() instanceof MainActivity) {
			((MainActivity)getActivity()).changToSystemLogin();
		}
	 }

}
