/*
 * Hosts a JavaScript-enabled WebView for a game page and routes everything leaving that page
 * elsewhere. onCreate shows the loading view and calls setWebStyleAndload, which configures the
 * WebView and either loads the page or shows the no-network panel. MyWebViewClient opens followed
 * links in WebviewBrowserActivity and shows the failure panel on load errors. MyWebChromeClient
 * hides the spinner at full progress. MyWebViewDownLoadListener hands downloads to
 * DownloadFileService. Tapping the failure panel repeats the network check and the load.
 */
package com.privebex.huajianghu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.service.DownloadFileService;
import com.privebex.huajianghu.utils.NetworkUtils;

public class YouXiActivity extends BaseActivity implements View.OnClickListener {
	private WebView mWebView;
	
	private CustomLoadingView mLoadingView;
	
	private  View loadnotsuccess;

	/**
	 * Static, so it keeps counting across instances in the same process; each download takes the
	 * current value as its notification id and then increments it (1000, then 1001, and so on).
	 */
	private static int notificationid = 1000;
	
	
	private TextView tip1;
	private TextView tip2;
	
	private ImageView static_loading;
	
	/**
	 * The random number is appended once, when the instance is created, so each instance requests
	 * a different URL while retries within one instance reuse it.
	 */
	private String gamedownloadurl = "https://api.games.example/n/games/blr/android_games.html?"+Math.random();
	private TextView btn_back;
	private TextView tv_toptittle;
	
	/**
	 * Destroys the WebView when message 0 arrives; onDestroy posts that message, so the destroy
	 * runs only after onDestroy has returned.
	 */
	private Handler mHandler =  new Handler(){
		public void handleMessage(Message msg) {
			if( msg.what == 0 ){
				mWebView.destroy();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_handgameonefragment);
		
		
		mWebView = (WebView) findViewById(R.id.webview);
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);

		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
		tv_toptittle.setText("游戏中心");
		btn_back.setOnClickListener(this);
		
		static_loading = (ImageView) findViewById(R.id.static_loading);

		
		loadnotsuccess.setOnClickListener(this);
		
		loadnotsuccess.setVisibility(View.GONE);

		
		// The spinner stays visible until progress reaches 100 or a no-network or failure path
		// hides it.
		mLoadingView.show();
		setWebStyleAndload();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebStyleAndload() {
		// Below KitKat, automatic image loading is switched off here and switched back on in
		// onPageFinished, so images load after the page itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		}
		mWebView.setBackgroundColor(getResources().getColor(R.color.color_comm_bg));
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setFocusableInTouchMode(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Downloads the page starts are passed to DownloadFileService instead of being opened in
		// the WebView.
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());// 为WebView设置下载监听器
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// When there is no data connection nothing is loaded; the panel with a retry hint is shown
		// instead.
		if (!NetworkUtils.dataConnected(this)) {
			doNoNetwork();
		} else {
			mWebView.loadUrl(gamedownloadurl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The failure panel doubles as the retry button: it hides itself, shows the spinner and
		// repeats the same check-then-load step as setWebStyleAndload.
		case R.id.loadnotsuccess:
			loadnotsuccess.setVisibility(View.GONE);
			mLoadingView.show();
			if (!NetworkUtils.dataConnected(this)) {
				doNoNetwork();
			} else {
				mWebView.loadUrl(gamedownloadurl);
			}
			break;
			case  R.id.btn_back:
				onBackPressed();
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		mHandler.sendEmptyMessage(0);
		
	}
	/**
	 * Swaps the panel image and both tip texts to the no-network variant; doLoadfailed does the
	 * same with the no-content variant, and both share one panel.
	 */
	private void doNoNetwork() {
		if (null != mLoadingView && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	private void doLoadfailed() {
		if (null != mLoadingView && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onResume() {
		super.onResume();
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
	
	class MyWebViewClient extends WebViewClient {
		/**
		 * Returning true keeps the game page in this WebView; every link it follows opens in
		 * WebviewBrowserActivity with the link passed as the "url" extra.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(YouXiActivity.this, WebviewBrowserActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			return true;
		}

		/**
		 * Any reported load error replaces the content with the no-content panel, which the user
		 * can tap to reload.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			YouXiActivity.this.doLoadfailed();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
				mWebView.getSettings().setLoadsImagesAutomatically(true);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only the value 100 hides the spinner; partial progress leaves it showing.
			if (newProgress == 100) {
				if (mLoadingView != null && mLoadingView.isShowing()) {
					mLoadingView.hide();
				}
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	/**
	 * 自定义下载
	 * 
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

			// The url, mimetype and a fresh notification id are passed to DownloadFileService;
			// userAgent, contentDisposition and contentLength only go to the log.
			try {
				Log.i("tag", "url=" + url);
				Log.i("tag", "userAgent=" + userAgent);
				Log.i("tag", "contentDisposition=" + contentDisposition);
				Log.i("tag", "mimetype=" + mimetype);
				Log.i("tag", "contentLength=" + contentLength);
				Intent intent = new Intent(YouXiActivity.this, DownloadFileService.class);
				intent.putExtra("url", url);
				intent.putExtra("mimetype", mimetype);
				intent.putExtra("notifyId", notificationid++); // 任务ID
				startService(intent);
			} catch (Exception e) {
			}
		}
	}
	
}
