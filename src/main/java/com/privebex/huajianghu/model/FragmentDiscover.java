/*
 * Shows the discovery screen: four entries that each open another activity, two of them only after
 * a login check, plus a badge with the count of unseen music entries. On each resume a background
 * thread reads that count from UpdateRecordsDb into point, then posts message 0 to mHandlerdis,
 * which updates the badge on the handler's thread and asks MainActivity to recheck its red point.
 * The community entry first posts a request for its configuration and opens JianghuquanActivity
 * only if the reply has status 1 and the fragment is still visible. If the login screen had to be
 * shown, onActivityResult resumes the original action under request code 1057 or 1058.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FictionActivity;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.JianghuquanActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.activity.MusicAndStoryActivity;
import com.privebex.huajianghu.activity.WallPagerListActivity;
import com.privebex.huajianghu.db.UpdateRecordsDb;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.BadgeView;
import com.privebex.huajianghu.views.CustomWrapLoadingView;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDiscover extends BaseFragment4title implements View.OnClickListener {
	public static Fragment newInstance() {
		return new FragmentDiscover();
	}

	private RelativeLayout jianghuquan;
	private RelativeLayout wallpaper;
	private RelativeLayout musicandstory;
	private RelativeLayout fiction;
	private BadgeView badgenum;
	private TextView tv_point;
	/**
	 * Written by the onResume thread and read in mHandlerdis after message 0 arrives, so the
	 * handler always sees the value just stored.
	 */
	private int point;
	
	private CustomWrapLoadingView mpDialog;
	/**
	 * True from the request's onStart until its onFinish; while it is true, further clicks on the
	 * community entry send nothing, so at most one config request runs at a time.
	 */
	private boolean isLoadJHQconfig;

	/**
	 * Set by onResume, onPause and onHiddenChanged; onSuccess reads it so that a reply arriving
	 * while the fragment is paused or hidden opens nothing.
	 */
	private boolean isHideOrPaused;
	private TextView tv_fragmentdiscover;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_discover, container, false);
		mpDialog = (CustomWrapLoadingView) view.findViewById(R.id.loadingview);
		// Stays hidden until the config request's onStart shows it.
		mpDialog.hide();
		
		jianghuquan = (RelativeLayout) view.findViewById(R.id.jianghuquan);
		wallpaper = (RelativeLayout) view.findViewById(R.id.wallpaper);
		musicandstory = (RelativeLayout) view.findViewById(R.id.musicandstory);
		fiction = (RelativeLayout) view.findViewById(R.id.fiction);

		tv_fragmentdiscover = (TextView) view.findViewById(R.id.tv_fragmentdiscover);
		tv_fragmentdiscover.setText("音乐&评书");
		
		tv_point = (TextView) view.findViewById(R.id.tv_point);
		badgenum = new BadgeView(getActivity());
		badgenum.setBackgroundResource(R.drawable.rednumbg);
		badgenum.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
		// The badge is attached to tv_point and drawn at its top-right corner.
		badgenum.setTargetView(tv_point);
		
		super.setTopStatus(view);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isHideOrPaused = false;
		// Count unseen music entries off the UI thread, then update the badge
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If anything in this block throws, the exception is dropped and no message is
					// sent, so the badge keeps its previous value.
					UpdateRecordsDb mDb = new UpdateRecordsDb(getActivity());

					point = mDb.getMusicNotSee();

					mHandlerdis.sendEmptyMessage(0);
				} catch (Exception e) {

				}
			}
		}).start();

	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment,
	 * which is where the badge views get updated.
	 */
	private Handler mHandlerdis = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Counts above 99 show as the text "99+", e.g. 150 becomes "99+", while 0 to 99 go
				// through setBadgeCount.
				if (point > 99) {
					badgenum.setText("99+");
				} else {
					badgenum.setBadgeCount(point);
				}

				Log.d("LHJ",
						"discoverfragment\u7684\u68c0\u67e5\u65b9\u6cd5\u3002\u3002\u3002\u3002\u3002\u3002\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
				// The message can arrive after the fragment is detached, hence the null check; the
				// cast requires the host activity to be MainActivity.
				if (getActivity() != null) {
					((MainActivity) getActivity()).checkdiscoverredpoint();
				}
			}
		};

	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		jianghuquan.setOnClickListener(this);
		wallpaper.setOnClickListener(this);
		musicandstory.setOnClickListener(this);
		fiction.setOnClickListener(this);

	}
	
	@Override
	public void onPause() {
		super.onPause();
		isHideOrPaused = true;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHideOrPaused = hidden;
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.jianghuquan:
			// dologincheck returns true when it launched the login screen; the community screen is
			// then reached through onActivityResult with code 1057.
			boolean login = dologincheck(1057);
			if(!login){
				loadJHQconfigAndgo();
			}
			break;
		case R.id.wallpaper:
				// The wallpaper and fiction entries open without any login check.
				intent = new Intent(getActivity(), WallPagerListActivity.class);
				startActivity(intent);
				FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());

			break;
		case R.id.musicandstory:
			boolean loginmusic = dologincheck(1058);
			if(!loginmusic){
				intent = new Intent(getActivity(), MusicAndStoryActivity.class);
				startActivity(intent);
				FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			}
			break;
		case R.id.fiction:
			intent = new Intent(getActivity(), FictionActivity.class);
			startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			break;
		}
	}
	
	private void loadJHQconfigAndgo() {
		if(!isLoadJHQconfig){
			AsyncHttp http = new AsyncHttp();
			// Timeout in milliseconds for the config request.
			http.setTimeout(3000);
			// Common parameters plus a post token form the request body.
			RequestParams requestParams = new RequestParams(FileUtils.getCommonParams(getActivity()));
			FileUtils.setPostToken(requestParams);
			http.post("https://community.example/category/index", requestParams, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable t,
						String strMsg) {
					super.onFailure(t, strMsg);
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// Resetting the guard here lets a later click send a new request after this
					// one ends.
					isLoadJHQconfig = false;
					mpDialog.hide();
				}
				@Override
				public void onStart() {
					super.onStart();
					isLoadJHQconfig = true;
					mpDialog.show();
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A null or empty reply opens nothing.
					if (!TextUtils.isEmpty(content))
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("status")){
								String string = json.getString("status");
								// getString also turns a numeric status into text, so both 1 and
								// "1" pass; any other status opens nothing.
								if("1".equals(string) && !isHideOrPaused){
									Intent intent = new Intent(getActivity(), JianghuquanActivity.class);
									if(json.has("data")){
										JSONObject datajson = json.getJSONObject("data");
										// hot_year is optional, and when it is absent neither
										// extra is put. optInt yields 0 for a missing key, so a
										// missing is_show or is_selected gives false.
										if(datajson.has("hot_year")){
											JSONObject hotyearjson = datajson.getJSONObject("hot_year");
											intent.putExtra("isShowNianHui", hotyearjson.optInt("is_show") == 1);
											intent.putExtra("nianhuiIsDefaultShow", hotyearjson.optInt("is_selected") == 1);
										}
									}
									startActivity(intent);
									FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
								}
							}
						} catch (JSONException e) {
							// Malformed JSON is only logged, and no screen opens.
							e.printStackTrace();
						}
				}
			});
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 988 resumes the action; any other result, for either request code, does
		// nothing.
		if(requestCode == 1057 && resultCode == 988){
			loadJHQconfigAndgo();
		}else if(requestCode == 1058 && resultCode == 988){
			Intent intent = new Intent(getActivity(), MusicAndStoryActivity.class);
			startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
		}
	}
	
	/**
	 * Opens the login screen when no user is logged in.
	 * @return true if the login screen was started
	 */
	private boolean dologincheck(int requestcode){
		// A user counts as logged in only when readUserInfo returns a user whose GuID is not
		// empty.
		XLUser xluser = UserHelper.readUserInfo(getActivity());
		if (xluser == null || TextUtils.isEmpty(xluser.getGuID())) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, requestcode);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			return true;
		}
		return false;
	}
	
}
