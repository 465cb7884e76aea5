/*
 * Shows a pull-to-add list of entries fetched from a remote article endpoint, and opens a detail
 * screen for the tapped one with its image URL, description and content URL. Full loads come from
 * initData, onPageScrollOver or a tap on the failure panel. Footer loads pass the last entry's ID,
 * and both kinds go through getAndSetShijieguan. The handler's onStart and onFinish toggle
 * isStartGetData, so overlapping requests are refused. Results are appended to shijieguans, the
 * list the adapter wraps, and notifyDataSetChanged redraws it.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.ShijieGuanDetailActivity;
import com.privebex.huajianghu.adapter.ImageAndTitleAdapter;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.PullToAddView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XialanShijieguanFragment extends Fragment implements ImageAndTitleAdapter.MOnItemClickListener,
PullToAddView.OnFooterRefreshListener, IViewPagerItemListener, 
View.OnClickListener{
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private PullToAddView mPullToRefreshView1;
	private ListView list4choice;

	/**
	 * Adapter's backing list. It is null until onActivityCreated, which is how initData tells that
	 * the view is not ready yet, and it only grows.
	 */
	private ArrayList<ImageAndTitleBaseModel> shijieguans;
	private ImageAndTitleAdapter imageAndTitleAdapter;

	/**
	 * Set while a request is between onStart and onFinish; a load asked for meanwhile is skipped.
	 */
	private boolean isStartGetData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_shijieguanfragment, container,
				false);
		mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess =  view.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) view.findViewById(R.id.tips_1);
		tip2 = (TextView) view.findViewById(R.id.tips_2);
		static_loading = (ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		mPullToRefreshView1 = (PullToAddView) view
				.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView) view.findViewById(R.id.list_choice);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		shijieguans = new ArrayList<ImageAndTitleBaseModel>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(),
				this, shijieguans, R.layout.item_introducechoicelist);
		imageAndTitleAdapter
				.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		// initData asked for data before this list existed, so the first load happens now.
		if(waittoload){
			getAndSetShijieguan(null,null,null);
		}
	}
	/**
	 * No-network panel for full loads; footer loads only stop the footer.
	 */
	private void doNoNetwork(){
		if (mLoadingView != null && mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		static_loading
		.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	private void doLoadfailed(){
		if (mLoadingView != null && mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		static_loading
		.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(int itemPosition) {
		LogHelper.trace(itemPosition + "");
		Intent intent = new Intent(getActivity(), ShijieGuanDetailActivity.class);
		intent.putExtra("imageUrl",((Shijieguan) shijieguans.get(itemPosition)).getImageUrl());
		intent.putExtra("description",((Shijieguan) shijieguans.get(itemPosition)).getDescription());
		intent.putExtra("contentsUrl",((Shijieguan) shijieguans.get(itemPosition)).getContentsUrl());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
				getActivity());

	}

	@Override
	public void onFooterRefresh(PullToAddView view) {
		try {
			if (shijieguans == null || shijieguans.size() == 0) {
				getAndSetShijieguan(view,"down",null);
			} else {
				ImageAndTitleBaseModel xialanCategroyBaseModel = shijieguans
						.get(shijieguans.size() - 1);
				String article_id = xialanCategroyBaseModel.getID();
				getAndSetShijieguan(view,"down",article_id);
			}
		} catch (Exception e) {
			if (view != null){
				view.onFooterRefreshComplete();
			}
		}
	}

	/**
	 * Fetches a page. A null view marks a full load with the loading view and error panels. A
	 * non-null view marks a footer load, whose refresh is ended on every outcome. The failure
	 * panel is hidden first so a retry does not leave it on screen.
	 */
	private void getAndSetShijieguan(final PullToAddView view,String touchPosition,String article_id){
		loadnotsuccess.setVisibility(View.GONE);
		// A request is still in flight: skip this one, ending the footer refresh if there is one.
		if(isStartGetData){
			if (view != null){
				view.onFooterRefreshComplete();
			}
		}
		else if(!NetworkUtils.dataConnected(getActivity())){
			if (view == null){
				doNoNetwork();
			}else{
				view.onFooterRefreshComplete();
			}
		}
		else{
			if (view == null){
				mLoadingView.show();
			}
			int ver_inner = FileUtils.getCurrentVersionCode(getActivity());
			String ver = ver_inner + "";
			AsyncHttp http = new AsyncHttp();
			http.setTimeout(10000);
			RequestParams requestParams = new RequestParams();
			// Fixed category 11 with 30 entries per page, plus the installed version code as ver.
			requestParams.put("category_id", "11");
			requestParams.put("perpage", "30");
			requestParams.put("ver", ver);
			// Paging parameters are sent only for footer loads that have a last ID.
			if (view != null&&touchPosition!=null&&article_id!=null){
				requestParams.put("touch", touchPosition);
				requestParams.put("article_id", article_id);
			}
			final String itemURL = "https://api.mobile.vendor.example/article/get_article";
			http.post(itemURL,
					requestParams, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable t,
						String strMsg) {
					super.onFailure(t, strMsg);
					t.printStackTrace();
					LogHelper.trace(strMsg);
					// The failure panel is shown only for full loads; footer loads are closed in
					// onFinish.
					if (view == null){
						doLoadfailed();;
					}
				}

				@Override
				public void onStart() {
					super.onStart();
					isStartGetData = true;
				}

				@Override
				public void onFinish() {
					// Clears the in-flight flag, hides the loading view and ends the footer
					// refresh, ignoring any exception from that last call.
					super.onFinish();
					isStartGetData = false;
					if (mLoadingView != null && mLoadingView.isShowing()){
						mLoadingView.hide();
					}
					try {
						if (view != null){
							view.onFooterRefreshComplete();
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Entries are added only from a non-empty JSON reply that has both status and
					// article keys.
					if(!TextUtils.isEmpty(content)){
						try {
							JSONObject jsonObject1 = new JSONObject(content);
							if (jsonObject1.has("status")) {
								String status = jsonObject1.getString("status");
								if (jsonObject1.has("article")) {
									JSONObject articleObject = jsonObject1.getJSONObject("article");
									JSONArray infos = articleObject.getJSONArray("list");
									// An empty list means everything has been loaded; the toast is
									// shown only while the fragment is attached, when
									// getActivity() is not null.
									if(infos.length()==0){
										if(getActivity()!=null){
											Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
										}
										return;
									}
									int length = infos.length();
									for (int i = 0; i < length; i++) {
										Shijieguan shijieguan = new Shijieguan();
										JSONObject jsonObject;
										try {
											jsonObject = infos.getJSONObject(i);
											// The ID is read from aricleid, falling back to id. It
											// becomes article_id on the next footer load.
											if(jsonObject.has("aricleid")){
												shijieguan.setID(jsonObject.getString("aricleid"));
											}else if(jsonObject.has("id")){
												shijieguan.setID(jsonObject.getString("id"));
											}
											shijieguan.setDescription(jsonObject.getString("title"));
											shijieguan.setThumUrl(jsonObject.getString("thumburl"));
											shijieguan.setImageUrl(jsonObject.getString("attachurl"));
											// The content URL is stored as the server sent it.
											shijieguan.setContentsUrl(jsonObject.getString("fileurl"));
										} catch (Exception e) {
										}
										shijieguans.add(shijieguan);
									}
									imageAndTitleAdapter.notifyDataSetChanged();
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

	@Override
	public void onPageScrollOver() {
		if (shijieguans != null && shijieguans.size() == 0) {
			getAndSetShijieguan(null,null,null);
		}
	}

	private boolean waittoload;
	@Override
	public void initData() {
		if(shijieguans==null){
			waittoload = true;
		}else{
			if(shijieguans.size()==0){
				getAndSetShijieguan(null,null,null);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	      // A tap on the failure panel retries a full load.
	      case R.id.loadnotsuccess:
	    	getAndSetShijieguan(null,null,null);
	        break;
	      default:
	        break;
		}
	}
}
