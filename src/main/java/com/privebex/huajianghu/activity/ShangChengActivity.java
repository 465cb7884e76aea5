/*
 * Shows the shop screen: a list of image-and-link entries fetched from a slides endpoint, where
 * tapping an entry opens its link in WebviewBrowser. getZhoubianlist runs on create and again each
 * time the error view is tapped. onSuccess fills mZhoubians, and onFinish either binds it to a
 * ZhoubianAdapter or shows the failure view. isStartGetData stops a second request from starting
 * while one is in flight.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.ZhoubianAdapter;
import com.privebex.huajianghu.model.Zhoubian;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShangChengActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private CustomLoadingView  mLoadingView;
	private ListView mZblv;
	private ArrayList<Zhoubian> mZhoubians;
	private ZhoubianAdapter adapter;
	private TextView btn_back;
	private View loadnotsuccess;
	private TextView tv_toptittle;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;
	/**
	 * Set in onStart and cleared in onFinish, so it is true only while a request is running.
	 */
	private boolean isStartGetData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_zhoubian_fragment);
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
		tv_toptittle.setText("商城");
		mZblv = (ListView) findViewById(R.id.zhoubianlist);
		mZblv.setOnItemClickListener(this);
		
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
		loadnotsuccess = findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) findViewById(R.id.tips_1);
		tip2 = (TextView) findViewById(R.id.tips_2);
		static_loading = (ImageView) findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		getZhoubianlist();
	}

	private void getZhoubianlist() {
		// Hides the error view first, so a retry tap clears the old error before the new outcome
		// is shown.
		loadnotsuccess.setVisibility(View.GONE);
		// Calls made while a request is running are ignored, so repeated retry taps do not stack
		// requests.
		if (!isStartGetData) {
			// Without a data connection no request is made and the no-network page is shown at
			// once.
			if (!NetworkUtils.dataConnected(this)) {
				doNoNetwork();
			} else {
				mLoadingView.show();
				AsyncHttp http = new AsyncHttp();
				System.currentTimeMillis();
				http.setTimeout(20000);
				http.post("https://api.mobile.service.example/slides/zhoubian",
						new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(Throwable throwable,
									String arg1) {
								super.onFailure(throwable, arg1);
								throwable.printStackTrace();
								LogHelper.trace(arg1);
							}

							@Override
							public void onStart() {
								super.onStart();
								isStartGetData = true;
							}

							@Override
							public void onFinish() {
								super.onFinish();
								isStartGetData = false;
								if (mLoadingView != null&&
										mLoadingView.isShowing()) {
									mLoadingView.hide();
								}

								// mZhoubians stays null unless onSuccess parsed the body as a JSON
								// array. An empty array still produces an empty, non-null list,
								// which gets bound rather than treated as a failure.
								if (mZhoubians == null) {
									doLoadfailed();
								} else {
									adapter = new ZhoubianAdapter(ShangChengActivity.this, mZhoubians);
									mZblv.setAdapter(adapter);

								}
							}

							@Override
							public void onFailure(Throwable throwable) {
								super.onFailure(throwable);
								doLoadfailed();

							}

							@Override
							public void onSuccess(String fromJson) {
								super.onSuccess(fromJson);
								boolean isEmpty = TextUtils.isEmpty(fromJson);
								if (!isEmpty) {
									try {
										JSONArray jsonObject = new JSONArray(
												fromJson);
										// The list is created before the loop, so if a later
										// element fails to parse, the entries added before it are
										// kept and still shown.
										mZhoubians = new ArrayList<Zhoubian>();
										for (int i = 0; i < jsonObject.length(); i++) {
											JSONObject jzhoubian = jsonObject
													.getJSONObject(i);
											Zhoubian zhoubian = new Zhoubian();
											// optString gives an empty string for a missing
											// "imageurl" or "linkurl", and onItemClick then
											// ignores an entry with an empty link.
											zhoubian.setImageurl(jzhoubian
													.optString("imageurl"));
											zhoubian.setWeburl(jzhoubian
													.optString("linkurl"));
											mZhoubians.add(zhoubian);
										}
									} catch (Exception e) {
										e.printStackTrace();
										LogHelper.trace(fromJson + "内容错误!!!!!!!");
									}
								} else {
									LogHelper.trace("内容为空！！！");
								}

							}
						});
				
			}
		}
	}
	
	/**
	 * Swaps the placeholder to the no-network image and shows the tappable error view, whose click
	 * handler retries the load.
	 */
	private void doNoNetwork() {
		if (mLoadingView != null&&
				mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading
				.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same error page as doNoNetwork, but with the no-content image. It is used when the request
	 * fails or nothing could be parsed.
	 */
	private void doLoadfailed() {
		if (mLoadingView != null&&
				mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading
				.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mZhoubians directly, because the adapter was built from this same
		// list.
		String url = mZhoubians.get(position).getWeburl();
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(ShangChengActivity.this, WebviewBrowser.class);
			intent.putExtra("url", url);
			// Passes isShop as true along with the link URL.
			intent.putExtra("isShop", true);
			startActivity(intent);
		}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the error page starts the load again.
		case R.id.loadnotsuccess:
			getZhoubianlist();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}
}
