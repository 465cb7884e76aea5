/*
 * Shows a paged list of articles from a remote service inside a fragment hosted in a view pager.
 * Views are bound in onCreateView, and the list and adapter are built in onActivityCreated.
 * initData, onPageScrollOver, a tap on the error panel and a footer pull all lead into
 * getAndSetShijieguan, which posts a request and appends each returned item to the list shared
 * with the adapter. The isStartGetData flag, raised in onStart and cleared in onFinish, drops
 * calls made while a request is running. Tapping a row opens a detail screen with that item's
 * image, title and content URLs.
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

public class LingzhuShijieguanFragment extends Fragment implements ImageAndTitleAdapter.MOnItemClickListener, PullToAddView.OnFooterRefreshListener, IViewPagerItemListener, View.OnClickListener{
	private ListView list4choice;
	private ImageAndTitleAdapter imageAndTitleAdapter;
	
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private TextView tip1,tip2;
	private ImageView static_loading;
	private PullToAddView mPullToRefreshView1;
	
	/**
	 * Backing list, passed by reference to the adapter; it stays null until onActivityCreated, and
	 * initData uses that to tell whether the views are ready.
	 */
	private ArrayList<ImageAndTitleBaseModel> shijieguans;
	/**
	 * True from the request's onStart until onFinish; while it is set, any new load call only
	 * closes the footer.
	 */
	private boolean isStartGetData;
	/**
	 * Set by initData when it runs before onActivityCreated, so that the first load waits until
	 * the list and adapter exist.
	 */
	private boolean waittoload;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_shijieguanfragment_lingzhu, container, false);
		mLoadingView=(CustomLoadingView) view.findViewById(R.id.loadingview);
		loadnotsuccess=view.findViewById(R.id.loadnotsuccess);
		tip1=(TextView) view.findViewById(R.id.tips_1);
		tip2=(TextView) view.findViewById(R.id.tips_2);
		static_loading=(ImageView) view.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		mPullToRefreshView1=(PullToAddView) view.findViewById(R.id.pull_to_addintroduce);
		list4choice=(ListView) view.findViewById(R.id.list_choice);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		shijieguans=new ArrayList<ImageAndTitleBaseModel>();
		// The adapter holds this same list, so rows appear by adding to shijieguans and then
		// calling notifyDataSetChanged.
		imageAndTitleAdapter=new ImageAndTitleAdapter(getActivity(), this,shijieguans,R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		list4choice.setAdapter(imageAndTitleAdapter);
		// Replays a load that initData asked for too early; the null view makes it a full-screen
		// load with the loading view.
		if(waittoload){
			getAndSetShijieguan(null, null, null);
		}
	}
	
	//获取失败的显示界面
	private void doNoNetwork(){
		// Hides the spinner and turns the clickable error panel into a no-network prompt; tapping
		// it retries through onClick.
		if (mLoadingView!=null&&mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	/**
	 * Same panel as doNoNetwork, but with the no-content image and text; it is used when a first
	 * load's request fails.
	 */
	private void doLoadfailed(){
		if (mLoadingView!=null&&mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onItemClick(int itemPosition) {
		//显示详细内容
		LogHelper.trace(itemPosition+"");
		Intent intent = new Intent(getActivity(), ShijieGuanDetailActivity.class);
		// Reads entries back as Shijieguan, which is the only type onSuccess adds here;
		// itemPosition must be inside the list.
		intent.putExtra("imageUrl", ((Shijieguan)shijieguans.get(itemPosition)).getImageUrl());
		intent.putExtra("description", ((Shijieguan)shijieguans.get(itemPosition)).getDescription());
		intent.putExtra("contentsUrl", ((Shijieguan)shijieguans.get(itemPosition)).getContentsUrl());
		startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}
	
	@Override
	public void onFooterRefresh(final PullToAddView view) {
		try {
			// The last item's ID is the paging cursor. With 30 items loaded, item 29's ID is sent
			// with touch=down. With an empty list the cursor is null, so the request carries no
			// paging fields.
			if (shijieguans!=null&&shijieguans.size()!=0) {
				String article_id = shijieguans.get(shijieguans.size()-1).getID();
				getAndSetShijieguan(view, "down", article_id);
			}else{
				getAndSetShijieguan(view, "down", null);
			}
		} catch (Exception e) {
			// Any exception while starting the load still closes the footer, so the pull view does
			// not stay in its refreshing state.
			if (view!=null) {
				view.onFooterRefreshComplete();
			}
		}
	}
	
	/**
	 * A null view means a first load, which uses the full-screen loading view and error panels. A
	 * non-null view means a footer pull, where failures are silent and only the footer is closed.
	 */
	private void getAndSetShijieguan(final PullToAddView view,String touchPosition,String article_id){
		// Clears an earlier error panel on every attempt, including attempts that end in the busy
		// or offline branch.
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			if (view!=null) {
				view.onFooterRefreshComplete();
			}
		}else if (!NetworkUtils.dataConnected(getActivity())) {
			// When offline, first loads show the no-network panel, while footer pulls just close
			// the footer.
			if (view==null) {
				doNoNetwork();
			}else{
				view.onFooterRefreshComplete();
			}
		}else {
			//非下拉刷新
			if (view==null) {
				mLoadingView.show();
			}
			String ver=FileUtils.getCurrentVersionCode(getActivity())+"";
			AsyncHttp asyncHttp=new AsyncHttp();
			// Timeout of 10 × 1000 ms, which is 10 seconds.
			asyncHttp.setTimeout(10*1000);
			RequestParams requestParams=new RequestParams();
			requestParams.put("category_id", "24");
			// Asks for 30 items per page.
			requestParams.put("perpage", "30");
			requestParams.put("ver", ver);
			//下拉刷新
			if (view!=null && touchPosition!=null && article_id!=null) {
				requestParams.put("touch", touchPosition);
				requestParams.put("article_id", article_id);
			}
			asyncHttp.post("https://api.service.example/article/get_article", requestParams, new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					error.printStackTrace();
					LogHelper.trace(content);
					// Only first loads switch to the error panel; for footer pulls, onFinish
					// closes the footer.
					if (view==null) {
						doLoadfailed();
					}
				}
				@Override
				public void onStart() {
					super.onStart();
					isStartGetData=true;
				}
				@Override
				public void onFinish() {
					super.onFinish();
					isStartGetData=false;
					// Runs after success and after failure alike, so the busy flag and loading
					// view are reset whichever way the request ends.
					if (mLoadingView!=null&&mLoadingView.isShowing()) {
						mLoadingView.hide();
					}
					try {
						if (view!=null) {
							view.onFooterRefreshComplete();
						}
					} catch (Exception e) {
					}
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// An empty body is only logged: no panel is shown and the list is unchanged.
					if (!TextUtils.isEmpty(content)) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Parsing goes ahead only if the body has a status key and an article
							// object holding a list array; without article, nothing is added.
							if (jsonObject.has("status")) {
								jsonObject.getString("status");
								if (jsonObject.has("article")) {
									JSONArray jsonArray=jsonObject.getJSONObject("article").getJSONArray("list");
									// An empty page marks the end of the data.
									if (jsonArray.length()!=0) {
										for (int i = 0; i < jsonArray.length(); i++) {
											Shijieguan shijieguan=new Shijieguan();
											// If a field is absent, getString throws, the
											// remaining setters are skipped, and the partly filled
											// item is still appended.
											try {
												JSONObject jsonObject2 =jsonArray.getJSONObject(i);
												// The ID is taken from aricleid if present,
												// otherwise from id; it stays unset when neither key
												// exists.
												if (jsonObject2.has("aricleid")) {
													shijieguan.setID(jsonObject2.getString("aricleid"));
												}else if (jsonObject2.has("id")) {
													shijieguan.setID(jsonObject2.getString("id"));
												}
												shijieguan.setDescription(jsonObject2.getString("title"));
												shijieguan.setThumUrl(jsonObject2.getString("thumburl"));
												shijieguan.setImageUrl(jsonObject2.getString("attachurl"));
												shijieguan.setContentsUrl(jsonObject2.getString("fileurl"));
											} catch (Exception e) {
											}
											//添加进去
											shijieguans.add(shijieguan);
										}
										imageAndTitleAdapter.notifyDataSetChanged();
									}else {
										// The end-of-data toast appears only when items are
										// already shown, so an empty first page gives no message.
										if (shijieguans.size()!=0) {
											Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogHelper.trace(content+"内容错误!!!!!!!");
						}
					}else {
						LogHelper.trace("内容为空！！！");
					}
				}
			});
		}
	}

	@Override
	public void onPageScrollOver() {
		// When the pager settles here, loads only if nothing is loaded yet; a null list means the
		// views are not ready, and nothing happens.
		if (shijieguans!=null &&shijieguans.size()==0) {
			getAndSetShijieguan(null, null, null);
		}
	}
	@Override
	public void initData() {
		//是否添加的有数据
		if (shijieguans==null) {
			waittoload=true;
		}else {
			if (shijieguans.size()==0) {
				getAndSetShijieguan(null, null, null);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the error panel retries as a first load.
		case R.id.loadnotsuccess:
			//刷新获取
			getAndSetShijieguan(null, null, null);
			break;
		default:
			break;
		}
	}
}
