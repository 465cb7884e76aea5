/*
 * Shows a paged list of articles from category_id 35, fetched from a remote article endpoint 30
 * items per request and displayed through an ImageAndTitleAdapter. getAndSetShijieguan is the only
 * loader and runs in two modes. A full load passes no PullToAddView; it shows the loading view
 * and, on failure, the error panel. A footer pull passes the view plus the last loaded ID so the
 * server returns the following page. Parsed items are appended to shijieguans, and tapping one
 * opens ShijieGuanDetailActivity with its URLs and title. The isStartGetData flag, shared by the
 * loader and its HTTP callbacks, turns away new requests while one is in progress.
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

public class BeimotingShijieguanFragment extends Fragment implements
		ImageAndTitleAdapter.MOnItemClickListener, PullToAddView.OnFooterRefreshListener, IViewPagerItemListener,View.OnClickListener {
	private PullToAddView mPullToRefreshView1;
	/** 控制显示加载页面 */
	private CustomLoadingView mLoadingView;
	
	/**
	 * Error panel filled in by doNoNetwork or doLoadfailed; clicking it retries a full load
	 * through onClick.
	 */
	private View loadnotsuccess;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private ImageAndTitleAdapter imageAndTitleAdapter;
	/**下拉刷新listview*/
	private ListView list4choice;
	
	/**
	 * The adapter holds this same instance, so items must be appended to it and followed by
	 * notifyDataSetChanged rather than replacing the list. It stays null until onActivityCreated,
	 * and initData uses that to tell whether the adapter exists yet.
	 */
	private ArrayList<ImageAndTitleBaseModel> shijieguans;
	/**判断时候已经开始获取网络数据了*/
	private boolean isStartGetData;
	/**
	 * Shown only when a response brings an empty page while nothing has been loaded; onFinish
	 * hides it once the list holds any item.
	 */
	private ImageView iv_noziliao;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mDataView = inflater.inflate(
				R.layout.layout_shijieguanfragment_beimoting, container, false);
		
		/** 控制加载 */
		mLoadingView = (CustomLoadingView) mDataView.findViewById(R.id.loadingview);
		loadnotsuccess = mDataView.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) mDataView.findViewById(R.id.tips_1);
		tip2 = (TextView) mDataView.findViewById(R.id.tips_2);
		static_loading = (ImageView) mDataView.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);
		
		mPullToRefreshView1 = (PullToAddView) mDataView.findViewById(R.id.pull_to_addintroduce);
		list4choice = (ListView) mDataView.findViewById(R.id.list_choice);
		iv_noziliao = (ImageView) mDataView.findViewById(R.id.iv_nobeimotingziliao);
		return mDataView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView1.setOnFooterRefreshListener(this);
		
		shijieguans = new ArrayList<ImageAndTitleBaseModel>();
		imageAndTitleAdapter = new ImageAndTitleAdapter(getActivity(), this,shijieguans,R.layout.item_introducechoicelist);
		imageAndTitleAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
		
		list4choice.setAdapter(imageAndTitleAdapter);
		// initData may have run earlier while the list was still null; it then only set
		// waittoload, so the first full load happens here once the adapter is attached.
		if(waittoload){
			getAndSetShijieguan(null, null,null);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void doNoNetwork(){
		if(mLoadingView!=null&&mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		// Same panel as doLoadfailed, differing only in icon and text; the loading view is hidden
		// first if it is showing.
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	@SuppressWarnings("deprecation")
	private void doLoadfailed(){
		if(mLoadingView!=null&&mLoadingView.isShowing()){
			mLoadingView.hide();
		}
		
		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onItemClick(int itemPosition) {
		LogHelper.trace(itemPosition+"");
		Intent toDetailIntent = new Intent(getActivity(), ShijieGuanDetailActivity.class);
		// itemPosition indexes shijieguans directly; the cast holds because the success handler
		// adds only Shijieguan objects to this list.
		toDetailIntent.putExtra("imageUrl", ((Shijieguan) shijieguans.get(itemPosition)).getImageUrl());
		toDetailIntent.putExtra("description", ((Shijieguan) shijieguans.get(itemPosition)).getDescription());
		toDetailIntent.putExtra("contentsUrl", ((Shijieguan) shijieguans.get(itemPosition)).getContentsUrl());
		startActivity(toDetailIntent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
	}
	

	@Override
	public void onFooterRefresh(PullToAddView view) {
		try {
			// Paging key: with 30 items loaded whose last ID is "907", the request carries touch
			// "down" and article_id "907". With an empty list article_id is null, so the loader
			// sends neither parameter and the first page comes back.
			if (shijieguans!=null&&shijieguans.size()!=0) {
				String article_id = shijieguans.get(shijieguans.size()-1).getID();
				getAndSetShijieguan(view, "down", article_id);
			}else {
				getAndSetShijieguan(view, "down", null);
			}
		} catch (Exception e) {
			// Any exception while building the request still ends the footer's refresh state.
			if (view!=null) {
				view.onFooterRefreshComplete();
			}
		}
		
	}

	/**
	 * 获取并更新世界观内容页面
	 */
	private void getAndSetShijieguan(final PullToAddView view ,String touchPosition,String article_id){
		// Hidden on every attempt, so a retry from the error panel clears it before the new result
		// decides whether to show it again.
		loadnotsuccess.setVisibility(View.GONE);
		//如果已经开始获取数据了，就不再执行
		if (isStartGetData) {
			if (view!=null) {
				view.onFooterRefreshComplete();
			}
			return;
		}
		// With no data connection, a full load shows the no-network panel, while a footer pull
		// only ends its refresh and leaves the current list in place.
		if (!NetworkUtils.dataConnected(getActivity())) {
			if (view==null) {
				//如果是全部刷新，执行noNetwork
				doNoNetwork();
			}else {
				view.onFooterRefreshComplete();
			}
			return ;
		}
		if(view==null)
		{
			mLoadingView.show();
		}
		String ver =  FileUtils.getCurrentVersionCode(getActivity())+"";
			AsyncHttp asyncHttp = new AsyncHttp();
			asyncHttp.setTimeout(10000);
			RequestParams rp = new RequestParams();
			rp.put("category_id", "35");
			rp.put("perpage", "30");
			rp.put("ver", ver);
			// The paging parameters are sent only for a footer pull that has both values; a full
			// load always asks for the first page and appends it to whatever the list already
			// holds.
			if(view!=null)
			{
				if(touchPosition!=null&&article_id!=null)
				{
					rp.put("touch", touchPosition);
					rp.put("article_id", article_id);
				}
			}
			
			asyncHttp.post("https://api.mobile.example/article/get_article",rp, new AsyncHttpResponseHandler() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					t.printStackTrace();
					LogHelper.trace(strMsg);
					// Only a full load shows the failure panel; for a footer pull, onFinish ends
					// the refresh.
					if (view==null) {
						doLoadfailed();
					}
				}

				@Override
				public void onStart() {
					//标示已经开始获取内容了
					isStartGetData = true;
					super.onStart();
				}
				@Override
				public void onFinish() {
					// Clearing the flag here lets the next call to the loader through; the footer
					// completion is wrapped so an exception from the view cannot skip
					// super.onFinish.
					isStartGetData = false;//标示已经获取内容结束了
					if(shijieguans.size()!=0){
						iv_noziliao.setVisibility(View.GONE);
					}
					if(mLoadingView!=null&&mLoadingView.isShowing()){
						mLoadingView.hide();
					}
					try {
						if (view!=null) {
							view.onFooterRefreshComplete();
						}
					} catch (Exception e) {
					}
					super.onFinish();
				}
				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if(!TextUtils.isEmpty(content)){
						try {
							JSONObject jsonObject = new JSONObject(content);
							// The page is used only when both "status" and "article" keys exist;
							// "article" must contain a "list" array, otherwise the JSONException
							// drops the whole response after logging it.
							if(jsonObject.has("status")){
								jsonObject.getString("status");
								if(jsonObject.has("article")){
									JSONObject object = jsonObject.getJSONObject("article");
									JSONArray array = object.getJSONArray("list");
									if(array.length()!=0){
										for(int i= 0; i<array.length();i++)
										{
											Shijieguan shijieguan = new Shijieguan();
											try {
												JSONObject jsonObject2 = array.getJSONObject(i);
												// The ID comes from "aricleid" when present,
												// otherwise from "id"; with neither key it is left
												// unset.
												if(jsonObject2.has("aricleid")){
													shijieguan.setID(jsonObject2.getString("aricleid"));//固定标识
												}else if(jsonObject2.has("id")){
													shijieguan.setID(jsonObject2.getString("id"));//固定标识
												}
												shijieguan.setDescription(jsonObject2.getString("title"));//不固定字段的提示信息区域
												shijieguan.setThumUrl(jsonObject2.getString("thumburl"));
												shijieguan.setImageUrl(jsonObject2.getString("attachurl"));
												shijieguan.setContentsUrl(jsonObject2.getString("fileurl"));
											} catch (Exception e) {
											}
											// Appended even if the parsing above threw partway, in
											// which case only the fields set before the exception
											// are filled.
											shijieguans.add(shijieguan);
										}
										imageAndTitleAdapter.notifyDataSetChanged();
									}else {
										// An empty page after earlier pages means the end of the
										// list. An empty first page shows the no-data image
										// instead.
										if (shijieguans.size()!=0) {
											Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
										}else {
											iv_noziliao.setVisibility(View.VISIBLE);
										}
									}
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
	/**是否应该加载*/
	private boolean waittoload;
	@Override
	public void onPageScrollOver() {
		//没有获取到内容，则重新获取内容
		if (shijieguans!=null&&shijieguans.size()==0) {
			// Retries only when nothing has loaded yet, so coming back to this page does not
			// append the first page a second time.
			getAndSetShijieguan(null, null, null);
		}
	}
	
	@Override
	public void initData() {
		//没有获取到内容，则重新获取内容
		if (shijieguans==null) {
			waittoload = true;
		}else {
			if (shijieguans.size()==0) {
				getAndSetShijieguan(null, null, null);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetShijieguan(null, null,null);
			break;
		}
	}
	
}
