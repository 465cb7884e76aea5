/*
 * Lists entries fetched as a JSON array of image and link URLs, and opens a tapped entry's link in
 * WebviewBrowserActivity. Pager callbacks may arrive before the view exists, so they set
 * waittoload and onActivityCreated then runs the fetch. After that, they fetch only while nothing
 * is loaded. The adapter is built in onFinish from whatever list onSuccess parsed, and a tappable
 * panel retries when there is no network or no list.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.discover.adapter.ShangChengAdapter;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhoubianFragment extends Fragment implements IViewPagerItemListener,AdapterView.OnItemClickListener,View.OnClickListener{

	private CustomLoadingView mLoadingView;
	private ListView mZblv;
	private ShangChengAdapter adapter;
	private ArrayList<Zhoubian> mZhoubians;
	/**
	 * Set once onActivityCreated has run; until then, the pager callbacks only record a pending
	 * load.
	 */
	private boolean hascreated;
	/**
	 * isStartGetData is true from onStart to onFinish of a request. waittoload records a load
	 * asked for before the view existed.
	 */
	private boolean isStartGetData, waittoload;

	private TextView tip1,tip2;
	private ImageView static_loading;
	private View loadnotsuccess;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_zhoubian_fragment, container, false);
		mZblv = (ListView) view.findViewById(R.id.zhoubianlist);
		mZblv.setOnItemClickListener(this);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		
		loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		
		loadnotsuccess.setOnClickListener(this);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs the load a pager callback asked for before the views were ready.
		if (waittoload) {
			getZhoubianlist();
		}
		hascreated = true;
	}
	
	private void getZhoubianlist() {
		loadnotsuccess.setVisibility(View.GONE);
		if (getActivity() == null) {
			return;
		}
		// Ignores a call while a request is already in flight.
		if (isStartGetData) {
			return;
		}
		if ( !NetworkUtils.dataConnected(getActivity())) {
			doNoNetwork();
			return;
		}
		mLoadingView.show();
		AsyncHttp http= new AsyncHttp();
		System.currentTimeMillis();
		http.setTimeout(20000);
		http.post("https://api.example/slides/zhoubian", new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable throwable, String message) {
				super.onFailure(throwable, message);
				throwable.printStackTrace();
				LogHelper.trace(message);
			}

			@Override
			public void onStart() {
				super.onStart();
				isStartGetData = true;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// A detached fragment returns here without touching any view.
				if (getActivity() == null) {
					return;
				}
				isStartGetData = false;
				if (mLoadingView != null && mLoadingView.isShowing()) {
					mLoadingView.hide();
				}
				// The list stays null when no response has ever parsed, for example a body that is
				// not a JSON array, which throws before the list is assigned. An empty array gives
				// an empty list and no panel.
				if ( mZhoubians == null) {
					doLoadfailed();
				} else {
					// A new adapter is built on each finished load instead of updating the old
					// one.
					adapter = new ShangChengAdapter(getActivity(), mZhoubians);
					mZblv.setAdapter(adapter);
				}
				
			}
			
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// Only this failure callback shows the panel; the two-argument one just logs.
				doLoadfailed();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if ( !TextUtils.isEmpty(content)) {
					try {
						JSONArray zhoubianArray = new JSONArray(content);
						mZhoubians = new ArrayList<Zhoubian>();
						for (int i = 0; i < zhoubianArray.length(); i++) {
							JSONObject jzhoubian = zhoubianArray.getJSONObject(i);
							Zhoubian zhoubian = new Zhoubian();
							// optString does not throw on a missing key, so an entry without a
							// link is kept; onItemClick then skips it through its emptiness check.
							zhoubian.setImageurl(jzhoubian.optString("imageurl"));
							zhoubian.setWeburl(jzhoubian.optString("linkurl"));
							mZhoubians.add(zhoubian);
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogHelper.trace(content+"内容错误!!!!!!!");
					}
				} else {
					LogHelper.trace("内容为空！！！");
				}
			}
			
		});
	}
	private void doNoNetwork(){
        if (mLoadingView != null && mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	private void doLoadfailed(){
        if (mLoadingView != null && mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mZhoubians directly, the same list the adapter was built from.
		String url = mZhoubians.get(position).getWeburl();
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(getActivity(), WebviewBrowserActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
	@Override
	public void onPageScrollOver() {
		// Same rule as initData: defer until created, then fetch only if nothing is loaded.
		if ( !hascreated) {
			waittoload = true;
			return;
		}
		if (mZhoubians == null || mZhoubians.size() == 0) {
			getZhoubianlist();
		}
	}
	@Override
	public void initData() {
		if ( !hascreated) {
			waittoload = true;
			return;
		}
		if (mZhoubians == null || mZhoubians.size() == 0) {
			getZhoubianlist();
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loadnotsuccess:
			getZhoubianlist();
			break;
		}
	}
}
