/*
 * Shows the upload agreement page from a fixed URL in a WebView, with JavaScript and file access
 * off and zoom controls on. onCreate shows a loading dialog before the load starts, and the chrome
 * client dismisses it when progress reaches 100. Links followed inside the page load in the same
 * WebView.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.DialogLoading;

public class UploadxuanxiuPolicyActivity extends BaseActivity {
	private TextView btn_back;
	private TextView tittle;
	private WebView webView;
	private String url;

	protected static final String TAG = "PrivatePolicyActivity";
	private DialogLoading dialogLoading;

	public static void startInstance(Activity context) {
		Intent intent = new Intent(context, UploadxuanxiuPolicyActivity.class);
		context.startActivity(intent);
	}

	private void loadurl() {
		// A null or empty url loads nothing, and the loading dialog then stays shown.
		if (!"".equals(url) && url != null) {
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(false);
			webSettings.setAllowFileAccess(false);
			webSettings.setBuiltInZoomControls(true);

			MyWebViewClient webViewClient = new MyWebViewClient();
			webView.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The dialog is dismissed only when progress reaches 100.
					if (newProgress == 100) {
						dialogLoading.dismiss();
					}
				}

			});
			webView.setWebViewClient(webViewClient);
			webView.loadUrl(url);
		}
	}

	private void getAndLoadUrl() {
		url = "https://api.mobile.example/n/huajianghu/agreement/talent/20150831-429.html";
		loadurl();
	}

	private void initView() {
		tittle = (TextView) findViewById(R.id.tv_toptittle);
		tittle.setText("用户上传协议（规则）");
		btn_back = (TextView) findViewById(R.id.btn_back);
		webView = (WebView) findViewById(R.id.webView);
		webView.setFocusable(false);
		webView.setBackgroundColor(getResources().getColor(R.color.color_comm_bg));
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privatepolicy);
		initView();
		// The dialog must exist before getAndLoadUrl, because the progress callback dismisses it.
		dialogLoading = new DialogLoading(this, R.style.loading_dialog);
		dialogLoading.show();
		getAndLoadUrl();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	class MyWebViewClient extends WebViewClient {
		/**
		 * Loads the link itself and returns true, so navigation stays inside this WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
