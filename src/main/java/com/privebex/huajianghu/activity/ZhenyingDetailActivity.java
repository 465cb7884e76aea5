/*
 * Detail screen built from three intent extras: "description" becomes the title, "imageUrl" is
 * loaded into an ImageView through LoadImage, and "contentsUrl" is loaded into a WebView. The
 * image and the page load only when their URL is non-empty.
 */
package com.privebex.huajianghu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.LoadImage;

public class ZhenyingDetailActivity extends FlingActivity implements OnClickListener {

	private TextView btn_back;
	private TextView tv_tittle;
	/** 详细信息 */
	private WebView webView;

	private ImageView iv_content;

	private String imageUrl;
	private String description;
	private String contentsUrl;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_zhenying_detail);
		super.setTopStatus();
		findViewById(R.id.sdfhhh);
		initFlingView(null, DIRECTION_LEFT);
		imageUrl = getIntent().getStringExtra("imageUrl");
		description = getIntent().getStringExtra("description");
		contentsUrl = getIntent().getStringExtra("contentsUrl");
		initViews();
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

	/**
	 * Runs after initViews, because it writes into the views found there; a null description just
	 * leaves the title empty.
	 */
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
		webView = (WebView) findViewById(R.id.tv_content);
		// Not focusable, so the WebView does not take focus from the rest of the layout.
		webView.setFocusable(false);
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		btn_back.setOnClickListener(this);
	}

	/**
	 * JavaScript and file access are switched off before the page loads.
	 */
	private void loadurl() {
		WebSettings webSettings = webView.getSettings();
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
