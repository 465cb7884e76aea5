/*
 * Shows one detail screen built from three intent string extras: a description used as the title,
 * an image loaded in the background, and a web page loaded from a URL with JavaScript and file
 * access turned off. onCreate reads the extras, binds the views in initViews, and only then fills
 * them in setData. An empty image URL or contents URL is simply skipped.
 */
package com.privebex.huajianghu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.LoadImage;

public class ShijieGuanDetailActivity extends FlingActivity implements
		View.OnClickListener {
	private TextView tv_tittle;
	private TextView btn_back;
	private String description;
	private String imageUrl;
	private ImageView iv_content;
	private WebView webView;
	private String contentsUrl;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_shijieguan_detail);
		// 透明状态栏
		super.setTopStatus();
		imageUrl = getIntent().getStringExtra("imageUrl");
		description = getIntent().getStringExtra("description");
		contentsUrl = getIntent().getStringExtra("contentsUrl");
		initViews();
		initFlingView(null, DIRECTION_LEFT);
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setData() {

		tv_tittle.setText(description);

		if (!TextUtils.isEmpty(imageUrl)) {
			LoadImage.getInstance(this).addTask(imageUrl, iv_content);
		}
		if (!TextUtils.isEmpty(contentsUrl)) {
			loadurl();
		}
	}

	private void initViews() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		iv_content = (ImageView) findViewById(R.id.iv_content);
		webView = (WebView)findViewById(R.id.tv_content);
		// A white background and no focus, set before any page is loaded.
		webView.setFocusable(false);
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void loadurl() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(false);
		webSettings.setAllowFileAccess(false);
		webView.loadUrl(contentsUrl);
	}

}
