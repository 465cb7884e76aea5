/*
 * Settings screen where the user toggles a mobile-data download preference and push delivery,
 * views and wipes the on-disk cache, checks for an app update, opens related pages, manages a
 * bound phone number and logs out. A user counts as logged in when UserHelper.readUserInfo()
 * returns a non-null user with a non-empty GuID, and that decides whether the phone row and logout
 * button show. Cache scanning and wiping run on plain threads that post numeric codes to mHandler,
 * which touches the views on the main thread. The update check reports back through handler with a
 * Bundle.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.service.UpdateService;
import com.privebex.huajianghu.utils.DataCleanManager;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.GetFileSizeUtil;
import com.privebex.huajianghu.utils.UpdateUtil;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.File;
import com.privebex.huajianghu.ui.my.activity.CallUsActivity;
import com.privebex.huajianghu.ui.my.activity.PrivatePolicyActivity;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener{
	private SharedPreferences configPreferences;
	/**
	 * In-memory copy of the "isDownLoadIn3g" flag from the "config" preferences; the toggle flips
	 * it and writes it back.
	 */
	private boolean isDownLoadIn3g;
	private ImageView togglebtnDownLoadIn3g,togglebtnReceivePush;
	private LinearLayout ll_wipeCache,ll_privatePolicy,ll_feedBack,ll_copyright,ll_updateVer,ll_dimencode,ll_callus,changephonenum;
	private TextView tv_toptittle;
	private TextView btn_back,tv_cachesize,tvphonebb;
	private LinearLayout mBtnLogout;
    /**
     * Login info read in onCreate and re-read in onResume; the phone-number click handler uses it.
     */
    private XLUser user;
	/**
	 * Receives the update check result: a Bundle whose "update" boolean is false shows an
	 * already-latest toast, otherwise the whole Bundle is forwarded as extras to UpdateActivity.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			if(data != null){
				boolean update = data.getBoolean("update");
				if (!update) {
					Toast.makeText(SystemSettingActivity.this, "已经是最新的版本了", Toast.LENGTH_SHORT).show();
				}else{
					Intent in = new Intent(SystemSettingActivity.this,UpdateActivity.class);
					in.putExtras(data);
					startActivity(in);
				}
			}
			super.handleMessage(msg);
		};
	};
    /**
     * Main-thread side of the cache threads, keyed by what: 0 shows msg.obj as the size text, 1
     * clears it, 2 reports missing external storage, 3 reports a successful wipe and shows the
     * no-cache text, 4 reports nothing to wipe. Nothing happens, toasts included, until
     * tv_cachesize has been bound in onCreate.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(final Message msg) {
         if(tv_cachesize!=null){
             if (msg.what == 0) {
                 String showstr = (String) msg.obj;
                 tv_cachesize.setText(showstr);
             } else if (msg.what == 1) {
                 if (tv_cachesize != null) {
                     tv_cachesize.setText("");
                 }
             } else if (msg.what == 2) {
                 Toast.makeText(SystemSettingActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
             } else if (msg.what == 3) {
                 Toast.makeText(SystemSettingActivity.this, "清理缓存成功", Toast.LENGTH_SHORT).show();
                 tv_cachesize.setText("无缓存");
             } else if (msg.what == 4) {
                 Toast.makeText(SystemSettingActivity.this, "没有缓存数据", Toast.LENGTH_SHORT).show();
             }
         }
        };
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system);
        user= UserHelper.readUserInfo();//从本地获取用户信息
		//标题
		tv_toptittle=(TextView) findViewById(R.id.tv_toptittle);
		//返回
		btn_back=(TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_toptittle.setText("我的设置");
		//系统配置
		configPreferences = getSharedPreferences("config", MODE_PRIVATE);
		isDownLoadIn3g = configPreferences.getBoolean("isDownLoadIn3g", false);
		togglebtnDownLoadIn3g=(ImageView) findViewById(R.id.iv_network);
		togglebtnReceivePush=(ImageView) findViewById(R.id.iv_push);
		ll_wipeCache=(LinearLayout) findViewById(R.id.ll_wipeCache);
		ll_privatePolicy=(LinearLayout) findViewById(R.id.ll_privatePolicy);
		ll_feedBack=(LinearLayout) findViewById(R.id.ll_feedBack);
		ll_copyright=(LinearLayout) findViewById(R.id.ll_copyright);
		ll_updateVer=(LinearLayout) findViewById(R.id.ll_updateVer);
		ll_dimencode=(LinearLayout) findViewById(R.id.ll_dimencode);
		ll_callus=(LinearLayout) findViewById(R.id.ll_callus);
        //绑定手机号
        changephonenum=(LinearLayout) findViewById(R.id.changephonenum);
		ll_wipeCache.setOnClickListener(this);
		ll_privatePolicy.setOnClickListener(this);
		ll_feedBack.setOnClickListener(this);
		ll_copyright.setOnClickListener(this);
		ll_updateVer.setOnClickListener(this);
		ll_dimencode.setOnClickListener(this);
		ll_callus.setOnClickListener(this);
        changephonenum.setOnClickListener(this);
		tv_cachesize=(TextView) findViewById(R.id.wipeCacheSize);
        tvphonebb=(TextView) findViewById(R.id.tvphonebb);
        // The phone row is hidden for logged-out users; for logged-in users its label depends on
        // whether a phone is already bound.
        if(user!=null && !TextUtils.isEmpty(user.getGuID())){//已经登录
            if(user.isbudingphone()){
                tvphonebb.setText("修改绑定手机");
            }else{
                tvphonebb.setText("绑定手机号");
            }
        }else {//未登录
           changephonenum.setVisibility(View.GONE);
        }
		if(isDownLoadIn3g){
			togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnon);
		}else{
			togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnoff);
		}
		//接收推送
		try{
			// Push state is read from JPush rather than stored locally; any exception is swallowed
			// and the icon keeps its layout default.
			if(!JPushInterface.isPushStopped(SystemSettingActivity.this)){
			  togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnon);
			}else{
				togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnoff);
			}
		}catch (Exception e){}
		
		togglebtnDownLoadIn3g.setOnClickListener(this);
		togglebtnReceivePush.setOnClickListener(this);
		mBtnLogout=(LinearLayout) findViewById(R.id.btn_logout);
        mBtnLogout.setOnClickListener(this);
		// setCacheSize only starts a background scan; the size text arrives later through
		// mHandler.
		setCacheSize();
		setLogoutBtnVisible();
		
	}

	/**
	 * Looks for a directory named "huajianghucache" directly under external storage. A match posts
	 * its formatted size, or code 1 if measuring throws, and stops the loop; reaching the last
	 * entry without a match posts the no-cache text, so with three entries and no match the
	 * message is sent at i = 2. An empty listing sends nothing and the label keeps its layout
	 * text; every exception in the scan is swallowed.
	 */
	private void setCacheSize() {
		new Thread(new Runnable() {
			public void run() {
				try {
					if (FileUtils.isExternalStorageAvailable()) {
						File file = Environment.getExternalStorageDirectory();
						File[] filelist=file.listFiles();
						for (int i = 0; i < filelist.length; i++) {
							if(filelist[i].isDirectory() && filelist[i].getName().equals("huajianghucache")){
								File cache_file=filelist[i];
								try {
									long size =GetFileSizeUtil.getInstance().getFileSize(cache_file);
								    String cache_Size_Str =GetFileSizeUtil.getInstance().FormetFileSize(size);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = cache_Size_Str;
									mHandler.sendMessage(msg);
								} catch (Exception e) {
									e.printStackTrace();
                                    mHandler.sendEmptyMessage(1);
								}
								break;
							}else {
								if(i==(filelist.length-1)){
									Message msg = new Message();
									msg.what = 0;
									msg.obj = "无缓存";
									mHandler.sendMessage(msg);
								}
							}
						}
					}else {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = "无缓存";
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {}
			}
		}).start();
	}
	
	private void toggleisDownLoadIn3g(){
		if(isDownLoadIn3g){
			isDownLoadIn3g = false;
			togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnoff);
		}else{
			isDownLoadIn3g = true;
			togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnon);
		}
		// commit() writes synchronously, so the stored value matches the icon before the method
		// returns.
		configPreferences.edit().putBoolean("isDownLoadIn3g", isDownLoadIn3g).commit();
	}
	
	private void toggleisreceivePush(){
		try{
			// Decides from the current JPush state on each click rather than from a stored flag.
			// If a JPush call throws, the icon update after it is skipped and the exception is
			// swallowed.
			if(!JPushInterface.isPushStopped(SystemSettingActivity.this)){
				JPushInterface.stopPush(SystemSettingActivity.this);
				togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnoff);
			}else{
				JPushInterface.resumePush(SystemSettingActivity.this);
				togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnon);
			}
		}catch (Exception e){}
	}

	private void doUpdate() {
		UpdateUtil updateUtil = new UpdateUtil(this, handler);
		try {
			// The installed versionCode is what UpdateUtil checks against; its answer arrives
			// later via handler, not as a return value.
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			updateUtil.checkUpdate(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the same cache directory and cleans it. A successful clean posts code 3 and breaks
	 * before the last-entry check, so code 4 is not also sent. A failed clean lets the loop
	 * continue, and code 4 is posted at the last entry; for example, a failed clean of entry 0 out
	 * of 2 still ends with code 4 at i = 1. Unavailable storage posts code 2.
	 */
	private void dowipeCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (FileUtils.isExternalStorageAvailable()) {
					File file = Environment.getExternalStorageDirectory();
					File[] filelist = file.listFiles();
					for (int i = 0; filelist != null && i < filelist.length; i++) {
						if (filelist[i].isDirectory()&& filelist[i].getName().equals("huajianghucache")) {
							File cache_file = filelist[i];
							if (DataCleanManager.cleanCustomFileDir(cache_file)) {
                                mHandler.sendEmptyMessage(3);
                                break;
							}
						}
						if(i==(filelist.length-1)){
							mHandler.sendEmptyMessage(4);
						}
					}
				}else {
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * Re-reads user info from storage instead of using the user field, and re-attaches the click
	 * listener when showing the button.
	 */
	private void setLogoutBtnVisible() {
		if(mBtnLogout!=null) {
			XLUser user = UserHelper.readUserInfo();// 获取用户信息
			if(user != null && !TextUtils.isEmpty(user.getGuID())){// 登录状态
				mBtnLogout.setVisibility(View.VISIBLE);
				mBtnLogout.setOnClickListener(this);
			}else{// 未登录状态
				mBtnLogout.setVisibility(View.GONE);
			}
		}
	}

	private void doLogout() {
		// Clears the stored login info through UserHelper before hiding the button and closing
		// this screen.
		UserHelper.clear(SystemSettingActivity.this);
		mBtnLogout.setVisibility(View.GONE);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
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
				Intent intent1=new Intent(SystemSettingActivity.this,PrivatePolicyActivity.class);
				startActivity(intent1);
				break;
			case R.id.ll_feedBack:
				Intent intent3=new Intent(SystemSettingActivity.this,FeedBackActivity.class);
				startActivity(intent3);
				break;
			case R.id.ll_copyright:
				Intent intent4=new Intent(SystemSettingActivity.this,VersionInfoActivity.class);
				startActivity(intent4);
				break;
			case R.id.ll_updateVer:
				// UpdateService.isUpdate keeps a second check from starting while an update is in
				// progress; in that case only a toast is shown.
				if(!UpdateService.isUpdate){
                    doUpdate();
				}else{
					Toast t = Toast.makeText(SystemSettingActivity.this, "已经在更新版本了哦，亲！", Toast.LENGTH_SHORT);
					t.show();
				}
				break;
		    case R.id.ll_dimencode:
				Intent intent5=new Intent(SystemSettingActivity.this,DimenCodeActivity.class);
				startActivity(intent5);
				break;
			case R.id.ll_callus:
				Intent intent6=new Intent(SystemSettingActivity.this,CallUsActivity.class);
				startActivity(intent6);
				break;
            case R.id.changephonenum://绑定或修改手机
                // A bound phone opens WebviewBrowser on the change-phone page; otherwise
                // BundingPhoneActivity opens with the "third_user" extra set from
                // user.isthirdlogin().
                if(user.isbudingphone()){//已经绑定手机号
                   Intent intentchangephonenum=new Intent(this,WebviewBrowser.class);
                   intentchangephonenum.putExtra("url", "https://api.mobile.example/user/set_user_phone");//打开网页，修改绑定用户电话
                    startActivity(intentchangephonenum);
                }else{//没有绑定手机号
                  Intent intentbdp=new Intent(this, BundingPhoneActivity.class);
                  intentbdp.putExtra("third_user",user.isthirdlogin());
                  startActivity(intentbdp);
                }
                break;
			case R.id.btn_logout:
                doLogout();
				break;
		    default:
                break;
		}
	}
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads user info on every resume so the phone label reflects a binding made in another
        // screen; because onResume runs after onCreate, this label replaces the one set there.
        user= UserHelper.readUserInfo();//从本地获取用户信息
        if(user != null && user.isbudingphone()){
            tvphonebb.setText("修改绑定手机");
        }else{
            tvphonebb.setText("绑定手机号");
        }
    }

    @Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
}
