/*
 * Shows a detail page built from three intent extras: the description becomes the top title, the
 * image URL is passed to LoadImage for the image view, and the contents URL is loaded into a
 * WebView. onCreate reads the extras, then runs initViews before setData, because setData writes
 * into the views that initViews looks up. When the activity is destroyed, a message to mHandler
 * destroys the WebView.
 */
package com.privebex.huajianghu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.LoadImage;

public class BaikeDetailActivity extends FlingActivity implements
		View.OnClickListener {

	private TextView btn_back;
	private WebView webView;
	private TextView tv_tittle;
	private ImageView iv_content;
	private String description;
	private String imageUrl;
	private String contentsUrl;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed through a posted message, so the destroy runs on a later pass
		// of the handler's looper, after super.onDestroy has returned.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baike_detail);
		super.setTopStatus();
		imageUrl = getIntent().getStringExtra("imageUrl");
		description = getIntent().getStringExtra("description");
		contentsUrl = getIntent().getStringExtra("contentsUrl");
		initViews();
		initFlingView(null, FlingActivity.DIRECTION_LEFT);
		setData();
	}

	private void setData() {
		tv_tittle.setText(description);
		// A null or empty image URL skips image loading, and a null or empty contents URL leaves
		// the WebView blank; the title is set in every case.
		if (!TextUtils.isEmpty(imageUrl)) {
			LoadImage.getInstance(BaikeDetailActivity.this).addTask(imageUrl,
					iv_content);
			
		}

		if (!TextUtils.isEmpty(contentsUrl)) {
			loadurl();
		}

	}

	private void initViews() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		iv_content = (ImageView) findViewById(R.id.iv_content);
		webView = (WebView) findViewById(R.id.tv_content);
		// 启用支持JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setFocusable(false);
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

			}

		});

		btn_back.setOnClickListener(this);
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the activity. Only message 0 is handled, and it destroys the WebView.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// destroy the web view
				webView.destroy();
			}
		}
	};

	private void loadurl() {
		WebSettings webSettings = webView.getSettings();
		// This overrides the JavaScript setting made in initViews, so the page loads with scripts
		// and file access both turned off.
		webSettings.setJavaScriptEnabled(false);
		webSettings.setAllowFileAccess(false);
		webView.loadUrl(contentsUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
