package com.privebex.huajianghu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.ChangeSkinAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.ChangeSkinClickListener;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.Skins;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.TencentEventHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * Lists downloadable skins, previews one in a popup and downloads its four images into skins/<skin
 * id>/ under external storage. Result 34612 means a new skin was applied; 34613 means the default
 * was restored.
 */
public class ChangeSkinActivity extends FlingActivity implements
		OnClickListener, ChangeSkinClickListener,
		PullToRefreshBase.OnRefreshListener {
	private TextView btn_back;
	private TextView tv_tittle;
	private ChangeSkinAdapter mAdapter;
	private ArrayList<Skins> mSkins;
	private View headrtView;
	private ListView mListview;
	private PullToRefreshListView pullToRefreshListView;
	private boolean isStartGetData;// 正在加载数据
	private CustomLoadingView mLoadingView;
	private ImageView skin_img_title;
	private TextView tv_current_skin_name;
	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	private Button bt_upload;
	private ProgressBar skin_progressbar;
	private HttpHandler<File> downloadhandler;
	private View parentView;
	private Skins curdownloadingskins;
	private ShareGroupView shareGroupView;
	private ImageView share_current_skin;
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_skinlist,
				null);
		setContentView(parentView);
		super.setTopStatus();
		TencentEventHelper.sendEvent(this, "my_changeTheme");//腾讯分析
		initviews();
		mSkins = new ArrayList<Skins>();
		mAdapter = new ChangeSkinAdapter(this, mSkins, this);
		mListview.setAdapter(mAdapter);
		mListview.addHeaderView(headrtView);
		mAdapter.notifyDataSetChanged();
		pullToRefreshListView.setOnRefreshListener(this);
		shareGroupView = new ShareGroupView(this, null);
		initdata(null);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	/**
	 * A null view means the first load or a tap on the failure page, which use the full-screen
	 * loading and error views. A non-null view is a pull-to-refresh, which only ends the refresh
	 * indicator.
	 */
	private void initdata(final PullToRefreshListView view) {
		loadnotsuccess.setVisibility(View.GONE);
		// The flag is raised in onStart and lowered in onFinish, so a call made while a request
		// runs only closes the pull indicator.
		if (isStartGetData) {// 如果正在加载数据
			if (view != null) {
				view.onRefreshComplete();
			}
			return;
		} else {
			if (!NetworkUtils.dataConnected(this)) {// 没有网络
				if (view == null){
					doNoNetwork();
				}else{
					view.onRefreshComplete();
				}
			} else {
				if (view == null){
					mLoadingView.show();
			   }
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(10000);
				RequestParams requestParams = new RequestParams();
				String datetime = ""
						+ FileUtils
								.getCurrentUnixtimestamp();
				String ver = ""
						+ FileUtils
								.getCurrentVersionCode(HuajianghuApplication.getContext());
				// The token is MD5(MD5("<datetime>&<ver>&1") + salt), and the trailing 1 matches
				// device_type, so both must change together. For datetime 100 and ver 5, the inner
				// string is "100&5&1".
				String token = FileUtils.getMD5Str((FileUtils.getMD5Str(""
						+ datetime + "&" + ver + "&" + 1)) + "YOUR_TOKEN_SALT");

				requestParams.put("device_type", "1");
				requestParams.put("datetime", datetime);
				requestParams.put("token", token);
				requestParams.put("ver", ver);
				http.post("https://skins.example/skin/get_skin_list",requestParams,new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable throwable,
									String message) {
								super.onFailure(throwable, message);
								throwable.printStackTrace();
								LogHelper.trace(message);
								// Pull-to-refresh failures keep the current list visible instead
								// of showing the error page.
								if(view == null)
								doLoadfailed();
							}

							
							public void onStart() {
								super.onStart();
								isStartGetData = true;
							}

							
							public void onFinish() {
								super.onFinish();
								isStartGetData = false;
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								try {
									if (view != null) {
										view.onRefreshComplete();
									}
								} catch (Exception e) {
								}
							}

							
							public void onFailure(Throwable e) {
								super.onFailure(e);
							}

							
							public void onSuccess(String content) {
								super.onSuccess(content);
								if(!TextUtils.isEmpty(content)){
								  try {
									JSONObject jsonObject = new JSONObject(content);
									// Anything other than status "1" with a list is ignored, and
									// the list keeps its old contents.
									if(jsonObject.has("status")&&jsonObject.optString("status").equals("1")&&jsonObject.has("list")){
										JSONArray jsonObject2 =  jsonObject.getJSONArray("list");
										if(jsonObject2.length()!=0){
											String usedskinid = getSharedPreferences("skin", Context.MODE_APPEND).getString("skinid","");
											// The list is rebuilt from scratch with the built-in
											// default skin always first, so index 0 of mSkins is
											// never a server skin.
											mSkins.clear();
											Skins defaultskin = new Skins();
											defaultskin.setClassName("官方");
											defaultskin.setItemName("画江湖官方默认");
											defaultskin.setIsdefault(true);
											// An empty stored skinid means the default skin is
											// active.
											if(TextUtils.isEmpty(usedskinid))
												defaultskin.setUsed(true);
											mSkins.add(defaultskin);
											for(int i = 0;i<jsonObject2.length();i++){
												JSONObject jsonObject3 = jsonObject2.getJSONObject(i);
												Skins skin = new Skins();
												skin.setSkin_id(jsonObject3.optString("id"));
												skin.setIconUrl(jsonObject3.optString("skin_icon"));
												skin.setBigImageUrl(jsonObject3.optString("skin_thum_big"));
												skin.setThumUrl1(jsonObject3.optString("skin_thum_pic1"));
												skin.setThumUrl2(jsonObject3.optString("skin_thum_pic2"));
												skin.setThumUrl3(jsonObject3.optString("skin_thum_pic3"));
												skin.setThumUrl4(jsonObject3.optString("skin_thum_pic4"));
												skin.setSkinUrl1(jsonObject3.optString("skin_pic1"));
												skin.setSkinUrl2(jsonObject3.optString("skin_pic2"));
												skin.setSkinUrl3(jsonObject3.optString("skin_pic3"));
												skin.setSkinUrl4(jsonObject3.optString("skin_pic4"));
												skin.setSkin_class_id(jsonObject3.optString("skin_classid"));
												skin.setClassName(jsonObject3.optString("skin_class_name"));
												skin.setItemName(jsonObject3.optString("skin_name"));
												skin.setUserCount(jsonObject3.optLong("stat_count"));
												if(!TextUtils.isEmpty(usedskinid) && skin.getSkin_id().equals(usedskinid))
												skin.setUsed(true);
												mSkins.add(skin);
												mAdapter.notifyDataSetChanged();
											}
										}else{
											// An empty server list only reports "all loaded" when
											// something is already shown. On a first load nothing
											// appears.
											if(mSkins.size()!=0)
												Toast.makeText(ChangeSkinActivity.this, "已经加载完全部内容", Toast.LENGTH_SHORT).show();
										}
									   }
								} catch (JSONException e) {
									e.printStackTrace();
									LogHelper.trace(content+"内容错误!!!!!!!");
								  }
								}else{
                                  LogHelper.trace("内容为空！！！");
								}
						  }
				});
			}
		}
	}

	private void initviews() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		tv_tittle.setText("更换皮肤");
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_myjubao);
		mListview = pullToRefreshListView.getRefreshableView();
		headrtView = LayoutInflater.from(this).inflate(
				R.layout.activity_skin_headerview, null);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView)findViewById(R.id.tips_1);
		tip2 = (TextView)findViewById(R.id.tips_2);
		static_loading = (ImageView)findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		skin_img_title = (ImageView) headrtView
				.findViewById(R.id.skin_img_title);
		tv_current_skin_name = (TextView) headrtView
				.findViewById(R.id.tv_current_skin_name);
		// The header shows the skin that handleMessage case 0 saved in the "skin" preferences. The
		// keys read here must stay in step with the keys written there.
		SharedPreferences pref = this.getSharedPreferences("skin",
				Context.MODE_APPEND);
		String skinid = pref.getString("skinid", "");
		final String skin_bigurl = pref.getString("skin_bigurl", "");
		final String skin_class = pref.getString("skin_class", "");
		final String skin_name = pref.getString("skin_name", "");
		if (!TextUtils.isEmpty(skinid)) {
			if (!TextUtils.isEmpty(skin_bigurl))
				LoadImage.getInstance(this).addTask(skin_bigurl, skin_img_title);
			tv_current_skin_name.setText(skin_class + "-" + skin_name);
		} else {
			skin_img_title.setImageResource(R.drawable.skin_default_big_icon);
			tv_current_skin_name.setText("画江湖官方默认");
		}
		share_current_skin = (ImageView) headrtView
				.findViewById(R.id.share_current_skin);
		share_current_skin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareGroupView != null) {
					ShareEntity shareEntity = new ShareEntity();
					shareEntity
							.setTitle(getResources().getString(
									R.string.app_name));
					shareEntity.setRedirect_url("https://skins.example/n/app/huajianghu.html");
					shareEntity.setSummary("我在画江湖App更换了一套新皮肤,各位小伙伴,也来体验一下吧!");
					// Falls back to the app icon when no skin image URL is saved.
					if (!TextUtils.isEmpty(skin_bigurl))
						shareEntity.setImg_url(skin_bigurl);
					else
						shareEntity.setImg_url(Const.IMAGE_BASIC_HOST
								+ "mobile/app_ico2.png");
					shareGroupView.setEntity(shareEntity);
					shareGroupView.show(parentView);
				}
			}
		});
	}

	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);

	}

	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			initdata(null);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onChangeClicked(int position) {
		if (mSkins.get(position).isIsdefault()) {
			SharedPreferences pref = getSharedPreferences("skin",
					Context.MODE_APPEND);
			Editor editor = pref.edit();
			// Clearing every key marks the default skin as active, since initviews and initdata
			// treat an empty skinid as the default.
			editor.clear();
			editor.commit();
			setResult(34613);
			finish();
		} else {
			initSkinContent(position);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.activity_translate_in));
			pop.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
		}

	}

	private void initSkinContent(final int position) {
		// A new popup and view are built on every open, so bt_upload, ll_popup and
		// skin_progressbar always refer to the latest preview.
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows_changeskin, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.parent_changeskin);
		ImageView skin_img_pop = (ImageView) view
				.findViewById(R.id.skin_img_pop);
		LoadImage.getInstance(this).addTask(
				mSkins.get(position).getBigImageUrl(), skin_img_pop);
		ImageView skin_imgthum_pop1 = (ImageView) view
				.findViewById(R.id.skin_imgthum_pop1);
		LoadImage.getInstance(this).addTask(
				mSkins.get(position).getThumUrl1(), skin_imgthum_pop1);
		ImageView skin_imgthum_pop2 = (ImageView) view
				.findViewById(R.id.skin_imgthum_pop2);
		LoadImage.getInstance(this).addTask(
				mSkins.get(position).getThumUrl2(), skin_imgthum_pop2);
		ImageView skin_imgthum_pop3 = (ImageView) view
				.findViewById(R.id.skin_imgthum_pop3);
		LoadImage.getInstance(this).addTask(
				mSkins.get(position).getThumUrl3(), skin_imgthum_pop3);
		ImageView skin_imgthum_pop4 = (ImageView) view
				.findViewById(R.id.skin_imgthum_pop4);
		LoadImage.getInstance(this).addTask(
				mSkins.get(position).getThumUrl4(), skin_imgthum_pop4);
		skin_progressbar = (ProgressBar) view
				.findViewById(R.id.skin_progressbar);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(false);
		pop.setOutsideTouchable(false);
		pop.setContentView(view);
		ImageView iv_close_pop = (ImageView) view
				.findViewById(R.id.iv_close_pop);
		bt_upload = (Button) view.findViewById(R.id.bt_upload);
		TextView tv_share_to_your_friend = (TextView) view
				.findViewById(R.id.tv_share_to_your_friend);
		iv_close_pop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				// Closing mid-download cancels the request and deletes the partly filled skin
				// folder off the UI thread.
				if (downloadhandler != null) {
					try {
						downloadhandler.cancel();
						new Thread(new Runnable() {
							@Override
							public void run() {
								try{
								File file = new File(getBasePath()
										+ "/huajianghu/skins/"
										+ curdownloadingskins.getSkin_id());
								curdownloadingskins = null;
								if (file.exists() && isInSkinsDir(file)) {
									// Files are deleted first because File.delete fails on a
									// non-empty directory. Only a flat folder is expected.
									File[] files = file.listFiles();
								    if(files!=null && files.length!=0)
								    	for (int i = 0; i < files.length; i++) {
								    	 try{
								    		files[i].delete();   
								    	 }catch(Exception e){}
									}
									file.delete();
								}
								}catch(Exception e){}
							}
						}).start();
					} catch (Exception e) {
					}
				}
			}
		});
		bt_upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadSkins(mSkins.get(position));
			}
		});
		tv_share_to_your_friend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareGroupView != null) {
					ShareEntity shareEntity = new ShareEntity();
					shareEntity
							.setTitle(getResources().getString(
									R.string.app_name));
					shareEntity.setRedirect_url("https://skins.example/n/app/huajianghu.html");
					shareEntity.setSummary("我在画江湖App更换了一套新皮肤,各位小伙伴,也来体验一下吧!");
					if (!TextUtils.isEmpty(mSkins.get(position)
							.getBigImageUrl()))
						shareEntity.setImg_url(mSkins.get(position)
								.getBigImageUrl());
					else
						shareEntity.setImg_url(Const.IMAGE_BASIC_HOST
								+ "mobile/app_ico2.png");
					shareGroupView.setEntity(shareEntity);
					shareGroupView.show(parentView);
				}

			}
		});
	}


	protected void downloadSkins(final Skins skins) {
		// Remembered so the handler and the cleanup code know which skin's folder and metadata to
		// use.
		curdownloadingskins = skins;
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadSkinsByIndex(skins, 0);
			}
		}).start();
    }

	private void commitUsedCount(String skinid) {
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		String datetime = ""
				+ FileUtils.getCurrentUnixtimestamp();
		String sdk_ver = ""
				+ FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext());
		String device_type = "1";
		// Here the signed string also carries the skin id: "<datetime>&<ver>&1&<id>".
		String token = FileUtils.getMD5Str((FileUtils
				.getMD5Str("" + datetime + "&" + sdk_ver + "&" + device_type
						+ "&" + skinid)) + "YOUR_TOKEN_SALT");
		requestParams.put("datetime", datetime);
		requestParams.put("device_type", device_type);
		requestParams.put("ver", sdk_ver);
		requestParams.put("id", skinid);
		requestParams.put("token", token);

		http.post("https://skins.example/skin/set_skin_count", requestParams,null);
	}

	
	/**
	 * Downloads the four images one after another. Each success starts index i + 1, and index 3
	 * finishing sends message 0. Index 0 first sends message 2 to reset the progress bar. Any
	 * index outside 0..3 counts as a failure.
	 */
	protected void downloadSkinsByIndex(final Skins skins, final int i) {
		try{
		String downloadurl;
		if (i == 0) {
			handler.sendEmptyMessage(2);
			downloadurl = skins.getSkinUrl1();
		} else if (i == 1) {
			downloadurl = skins.getSkinUrl2();
		} else if (i == 2) {
			downloadurl = skins.getSkinUrl3();
		} else if (i == 3) {
			downloadurl = skins.getSkinUrl4();
		} else {
			handler.sendEmptyMessage(1);
			return;
		}
		// Each file is named by the MD5 of its URL. handleMessage case 0 rebuilds the same names
		// for skin_local_url1..4, so both sides must hash the same URL.
		File file = new File(getBasePath() + "/huajianghu/skins/"
				+ skins.getSkin_id() + "/" + FileUtils.getMD5Str(downloadurl));
		// The skin id comes from the server, so a value such as "../x" could point outside the
		// skins folder. Such paths are refused and reported as a failed download.
		if (!isInSkinsDir(file)) {
			handler.sendEmptyMessage(1);
			return;
		}
		HttpUtils http = new HttpUtils();
		// downloadhandler always holds the latest of the four requests, and that is the one cancel
		// stops.
		downloadhandler = http.download(downloadurl, file.toString(), false,
				false, new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						if (i == 3)
							handler.sendEmptyMessage(0);
						else {
							Message message = new Message();
							message.what = 3;
							message.arg1 = i;
							handler.sendMessage(message);
							downloadSkinsByIndex(skins, i + 1);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						handler.sendEmptyMessage(1);
						try{
						// Any failure removes the whole skin folder so no partial set of images is
						// left behind.
						File file = new File(getBasePath()
								+ "/huajianghu/skins/" + skins.getSkin_id());
						if (file.exists() && isInSkinsDir(file)) {
							File[] files = file.listFiles();
							if(files!=null && files.length!=0)
						    	for (int i = 0; i < files.length; i++) {
						    	  try{
								     files[i].delete();
						    	  }catch(Exception e){}
						     }
							file.delete();
						 }
						}catch(Exception e){}
					}
				});
		}catch(Exception e){}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try{
				// arg1 is the index that just finished, so the bar reads 25, 50 and 75 after the
				// first three files. The last file goes straight to 100 in case 0.
				skin_progressbar.setProgress(((msg.arg1 + 1) * 100) / 4);
				}catch(Exception e){}
				break;
			case 0:
				try{
				Log.d("wdy", "skin下载完成");
				skin_progressbar.setProgress(100);
				LoadImage.getInstance(ChangeSkinActivity.this).addTask(
						curdownloadingskins.getBigImageUrl(), skin_img_title);
				tv_current_skin_name.setText(curdownloadingskins.getClassName()
						+ "-" + curdownloadingskins.getItemName());
				pop.dismiss();
				ll_popup.clearAnimation();
				SharedPreferences pref = ChangeSkinActivity.this
						.getSharedPreferences("skin",
								Context.MODE_APPEND);
				Editor editor = pref.edit();
				// These keys are what initviews reads back, plus the local paths of the four
				// downloaded images.
				String skinid = curdownloadingskins.getSkin_id();
				String localpath = getBasePath() + "/huajianghu/skins/"
						+ skinid + "/";
				editor.putString("skinid", skinid);
				editor.putString(
						"skin_local_url1",
						localpath
								+ FileUtils.getMD5Str(curdownloadingskins
										.getSkinUrl1()));
				editor.putString(
						"skin_local_url2",
						localpath
								+ FileUtils.getMD5Str(curdownloadingskins
										.getSkinUrl2()));
				editor.putString(
						"skin_local_url3",
						localpath
								+ FileUtils.getMD5Str(curdownloadingskins
										.getSkinUrl3()));
				editor.putString(
						"skin_local_url4",
						localpath
								+ FileUtils.getMD5Str(curdownloadingskins
										.getSkinUrl4()));
				editor.putString("skin_bigurl",
						curdownloadingskins.getBigImageUrl());
				editor.putString("skin_class",
						curdownloadingskins.getClassName());
				editor.putString("skin_name", curdownloadingskins.getItemName());
				editor.commit();
				// The use is reported to the server only after the preferences are saved. The
				// request has no callback, so its result is ignored.
				commitUsedCount(skinid);
				curdownloadingskins = null;
				setResult(34612);
				finish();
				}catch(Exception e){}
				break;
			case 2:
				try{
				skin_progressbar.setVisibility(View.VISIBLE);
				skin_progressbar.setProgress(0);
				bt_upload.setEnabled(false);
				bt_upload.setText("下载中");
				}catch(Exception e){}
				break;
			case 1:
				try{
				Toast.makeText(ChangeSkinActivity.this, "下载皮肤失败", Toast.LENGTH_SHORT).show();
				pop.dismiss();
				ll_popup.clearAnimation();
				curdownloadingskins = null;
				}catch(Exception e){}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Returns "" when external storage is not mounted, so every skin path then starts at
	 * "/huajianghu/skins".
	 */
	private String getBasePath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir != null ? sdDir.toString() : "";
	}

	private boolean isInSkinsDir(File file) {
		try {
			String base = new File(getBasePath() + "/huajianghu/skins")
					.getCanonicalPath();
			// Appending the separator rejects the skins folder itself and siblings such as
			// "skinsold". Canonical paths resolve ".." before the comparison.
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void onRefresh() {
		// Pulling only closes the indicator and does not reload the list.
		pullToRefreshListView.onRefreshComplete();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloadhandler != null) {
			try {
				downloadhandler.cancel();
				// Only a skin still being downloaded has a folder to remove.
				if(curdownloadingskins!=null)
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
						File file = new File(getBasePath()
								+ "/huajianghu/skins/"
								+ curdownloadingskins.getSkin_id());
						curdownloadingskins = null;
						if (file.exists() && isInSkinsDir(file)) {
							File[] files = file.listFiles();
						    if(files!=null && files.length!=0)
						    	for (int i = 0; i < files.length; i++) {
						    	 try{
						    		files[i].delete();   
						    	 }catch(Exception e){}
							}
							file.delete();
						}
						}catch(Exception e){}
					}
				}).start();
			} catch (Exception e) {
			}
		} 
	}
	
}
